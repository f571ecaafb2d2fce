/*
 * Authentication delegate for the app-shell widget sandbox in the testing app. Header requests go
 * through the application's authorization client: checkAuthorizationAsync reports a state, and the
 * callback gets the header map on success or an AppShellError built from "Auth", 0 and a message
 * otherwise. The synchronous header call returns null, and the auth id comes from shared
 * preferences.
 */
package com.intuit.goals.testing

import android.content.Context
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler
import com.lorlemex.data.util.MintSharedPreferences

class TestWidgetAuthenticationDelegate : IAuthenticationDelegate {
    /**
     * Synchronous headers are never available here; only getAuthHeaders yields them.
     */
    override fun getAuthHeaderSync(): MutableMap<String, String>? {
        return null;
    }

    override fun getAuthHeaders(iCompletionCallback : ICompletionCallback<Any>?) {
        // Fetched from the application singleton on every call, so a client set after this
        // delegate was created is still picked up.
        val authorizationClient = TestingApplication.getInstance().authorizationClient
        if (authorizationClient != null) {
            authorizationClient.checkAuthorizationAsync(object : CheckAuthorizationCompletionHandler {
                override fun checkAuthorizationCompleted(state: AuthorizationState, map: Map<String, String>?, e: Exception?) {
                    if (state != null) {
                        when (state) {
                            // A locked application still counts as authorized, so its header map,
                            // possibly null, is passed to onSuccess.
                            AuthorizationState.SIGNED_IN, AuthorizationState.APPLICATION_LOCKED -> {
                                iCompletionCallback?.onSuccess(map)
                                return
                            }
                            AuthorizationState.SIGNED_OUT -> {
                                val throwable = Exception("AuthorizationState; User is signed out")
                                val error = AppShellError("Auth", 0, throwable.message)
                                iCompletionCallback?.onFailure(error)
                                return
                            }
                            AuthorizationState.PROTECTED_DATA_UNAVAILABLE,
                            AuthorizationState.UNKNOWN -> {
                                // The message embeds the state name, for example
                                // "AuthorizationState; User is UNKNOWN".
                                val throwable = Exception("AuthorizationState; User is $state")
                                val error = AppShellError("Auth", 0, throwable.message)
                                iCompletionCallback?.onFailure(error)
                                return
                            }
                            else -> {}
                        }
                    }
                    // Reached when state matches no listed branch, since every handled branch
                    // returns first.
                    val throwable = Exception("Null state")
                    val error = AppShellError("Auth", 0, throwable.message)
                    iCompletionCallback?.onFailure(error)
                }
            })
        } else {
            // Without an authorization client, no check runs and the callback fails at once, with
            // no exception thrown to the caller.
            val throwable = Exception("getWebRequestAuthorizationHeaders; AuthorizationClient is null")
            val error = AppShellError("Auth", 0, throwable.message)
            iCompletionCallback?.onFailure(error)
        }
    }

    /**
     * Answers with the auth id kept in preferences, as the app's own AuthenticationDelegate does.
     */
    override fun getAuthId(context: Context?, callback: ICompletionCallback<String>?) {
        // Ignores the context; the stored id is passed straight to onSuccess.
        callback?.onSuccess(MintSharedPreferences.getAuthId())
    }

    /**
     * Leaves the callback uninvoked, so a caller waiting on it gets no result.
     */
    override fun retrieveWebSessionHydrationUrlAsync(targetUrl: String, realmId: String, callback: ICompletionCallback<Any>) {
    }
}
