/*
 * Handles the outcome of the client-credentials sign-in started by AuthorizationCheckHandler. On
 * success it runs a second authorization check through the parent's delegate and completes the
 * parent's callback with the resulting headers. A sign-in error, a challenge, or missing headers
 * fail that callback with null. It keeps no state of its own beyond the parent reference.
 */
package com.lorlemex.shared.appshell.core

import com.intuit.service.Log
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler
import com.intuit.spc.authorization.handshake.SignInCompletionHandler
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenAsyncTask

internal class SignInHandler (
    private val parent: AuthorizationCheckHandler
) : SignInCompletionHandler {
    override fun signInStarted() {
        Log.i("AuthClientDelegate", " signInWithClientCredentialsAsync signInStarted")
    }

    override fun signInCompleted(result: RequestAccessTokenAsyncTask.Result) {
        Log.i("AuthClientDelegate", " signInWithClientCredentialsAsync signInCompleted")
        // A sign-in error ends the flow here, so no second authorization check is made.
        if (result.error != null) {
            Log.i(
                "AuthClientDelegate",
                " signInWithClientCredentialsAsync signInCompleted error " + result.error
            )
            parent.callback.onFailure(null)
            return
        }
        parent.delegate.authorizationClient.checkAuthorizationAsync(object : CheckAuthorizationCompletionHandler {
            override fun checkAuthorizationCompleted(
                authorizationState: AuthorizationState,
                webRequestAuthorizationHeaders: Map<String, String>?,
                ex: Exception?
            ) {
                // Only the headers are checked here. The state and exception from this second
                // check are not inspected, so any non-null header map counts as success.
                if (webRequestAuthorizationHeaders == null) {
                    Log.i(
                        "AuthClientDelegate",
                        " checkAuthorizationAsync after signInCompleted token map is null"
                    )
                    parent.callback.onFailure(null)
                } else {
                    Log.i(
                        "AuthClientDelegate",
                        " checkAuthorizationAsync after signInCompleted"
                    )
                    parent.callback.onSuccess(webRequestAuthorizationHeaders)
                }
            }
        })
    }

    /**
     * This path logs and completes the parent's callback with a failure.
     */
    override fun signInChallengeRequired(result: RequestAccessTokenAsyncTask.Result) {
        Log.i("AuthClientDelegate", " signInWithClientCredentialsAsync signInChallengeRequired $result")
        parent.callback.onFailure(null)
    }
}
