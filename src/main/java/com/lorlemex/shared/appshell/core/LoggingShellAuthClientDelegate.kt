/*
 * Supplies auth headers to AppShell by starting an asynchronous authorization check for each
 * request. AuthorizationCheckHandler and SignInHandler complete the callback and reuse this
 * authorizationClient.
 */
package com.lorlemex.shared.appshell.core

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.intuitappshelllib.IShellAuthClientDelegate
import com.intuit.spc.authorization.AuthorizationClient

class LoggingShellAuthClientDelegate (
    internal val authorizationClient: AuthorizationClient
) : IShellAuthClientDelegate {

    override fun getApplicationAuthHeaders(callback: ICompletionCallback<Map<String, String>>) {
        authorizationClient.checkAuthorizationAsync(AuthorizationCheckHandler(this, callback))
    }

    companion object
}
