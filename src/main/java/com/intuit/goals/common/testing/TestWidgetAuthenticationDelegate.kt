/*
 * Supplies web auth headers to a sandboxed widget during tests by asking the testing application's
 * AuthorizationClient asynchronously. The result reaches the caller only through the completion
 * callback: headers on success, or an AppShellError on failure.
 */
package com.intuit.goals.common.testing

import android.content.Context
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler

class TestWidgetAuthenticationDelegate(private val context: Context) : IAuthenticationDelegate {
    /**
     * Always returns null; callers that need headers must go through getAuthHeaders.
     */
    override fun getAuthHeaderSync(): Map<String, String>? {
        return null
    }

    override fun getAuthHeaders(iCompletionCallback: ICompletionCallback<Any>?) {
        // The safe cast yields null when the context is not an ITestingApplication, which routes
        // to the failure branch at the end instead of throwing.
        val authClient = (context as? ITestingApplication)?.authorizationClient
        if (authClient != null) {
            authClient.checkAuthorizationAsync(object : CheckAuthorizationCompletionHandler {
                override fun checkAuthorizationCompleted(
                    authorizationState: AuthorizationState,
                    webRequestAuthorizationHeaders: Map<String, String>?,
                    e: Exception?
                ) {
                    when (authorizationState) {
                        AuthorizationState.SIGNED_IN -> {
                            // The headers are forwarded as received and may be null even on
                            // success.
                            iCompletionCallback?.onSuccess(webRequestAuthorizationHeaders)
                        }
                        AuthorizationState.SIGNED_OUT -> {
                            val asE = Exception("AuthorizationState; User is signed out")
                            // Every failure here uses domain "Auth", code 0 and the message of a
                            // throwaway Exception; only the message text differs between states.
                            val appShellError = AppShellError("Auth", 0, asE.message)
                            iCompletionCallback?.onFailure(appShellError)
                        }
                        AuthorizationState.PROTECTED_DATA_UNAVAILABLE -> {
                            // The message embeds the enum's toString, e.g. "AuthorizationState;
                            // User is PROTECTED_DATA_UNAVAILABLE" for this branch.
                            val asE = Exception("AuthorizationState; User is $authorizationState")
                            val appShellError = AppShellError("Auth", 0, asE.message)
                            iCompletionCallback?.onFailure(appShellError)
                        }
                        // A locked application is handled like a signed-in one, and its headers
                        // are passed on as success.
                        AuthorizationState.APPLICATION_LOCKED -> {
                            iCompletionCallback?.onSuccess(webRequestAuthorizationHeaders)
                        }
                        AuthorizationState.UNKNOWN -> {
                            val asE = Exception("AuthorizationState; User is $authorizationState")
                            val appShellError = AppShellError("Auth", 0, asE.message)
                            iCompletionCallback?.onFailure(appShellError)
                        }
                        else -> {
                            val asE = Exception("Null state")
                            val appShellError = AppShellError("Auth", 0, asE.message)
                            iCompletionCallback?.onFailure(appShellError)
                        }
                    }
                }
            })
        } else {
            val asE = Exception("getWebRequestAuthorizationHeaders; AuthorizationClient is null")
            val appShellError = AppShellError("Auth", 0, asE.message)
            // With a null callback the failure is silently dropped, as in every branch, since all
            // of them use the safe call.
            iCompletionCallback?.onFailure(appShellError)
        }
    }

    override fun getAuthId(context: Context?, iCompletionCallback: ICompletionCallback<String>?) {}

    override fun retrieveWebSessionHydrationUrlAsync(
        targetUrl: String,
        realmId: String,
        callback: ICompletionCallback<Any>
    ) {
    }
}
