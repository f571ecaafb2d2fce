/*
 * Completes an auth-header request from LoggingShellAuthClientDelegate once the authorization
 * client reports its state. A signed-in state with headers hands those headers to the callback,
 * while an error or missing headers fails it. Any other state starts a client-credentials sign-in,
 * and the SignInHandler for that sign-in later completes the same callback through the delegate
 * and callback fields kept here.
 */
package com.lorlemex.shared.appshell.core

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.service.Log
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler

internal class AuthorizationCheckHandler(val delegate: LoggingShellAuthClientDelegate, val callback: ICompletionCallback<Map<String, String>>) : CheckAuthorizationCompletionHandler {
    override fun checkAuthorizationCompleted(
        authorizationState: AuthorizationState,
        webRequestAuthorizationHeaders: Map<String, String>?,
        ex: Exception?
    ) {
        // An error takes precedence over the reported state, and the callback is failed with null
        // rather than with the exception.
        if (ex != null) {
            Log.e(
                "AuthClientDelegate",
                "checkAuthorizationAsync exception: " + ex.fillInStackTrace()
            )
            callback.onFailure(null)
            return
        }
        if (AuthorizationState.SIGNED_IN == authorizationState) {
            if (webRequestAuthorizationHeaders == null) {
                Log.i(
                    "AuthClientDelegate",
                    " checkAuthorizationAsync checkAuthorizationCompleted token map is null"
                )
                callback.onFailure(null)
            } else {
                Log.i(
                    "AuthClientDelegate",
                    " checkAuthorizationAsync checkAuthorizationCompleted retrieving existing token"
                )
                callback.onSuccess(webRequestAuthorizationHeaders)
            }
        } else {
            Log.i(
                "AuthClientDelegate",
                " checkAuthorizationAsync authorization state is not signed in"
            )
            // The callback is not completed here; SignInHandler completes it once the sign-in
            // finishes.
            delegate.authorizationClient.signInWithClientCredentialsAsync(SignInHandler(this))
        }
    }
}
