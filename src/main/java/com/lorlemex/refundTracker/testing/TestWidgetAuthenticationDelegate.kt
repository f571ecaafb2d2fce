/*
 * Supplies web request auth headers to the widget host from the testing application's
 * authorization client. getAuthHeaders checks authorization asynchronously and reports through the
 * completion callback: the headers on success, or an AppShellError with domain Auth and code 0 on
 * failure. The other overrides return nothing useful here.
 */
package com.lorlemex.refundTracker.testing

import android.content.Context

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler

class TestWidgetAuthenticationDelegate : IAuthenticationDelegate {

    override fun retrieveWebSessionHydrationUrlAsync(
        targetUrl: String,
        realmId: String,
        callback: ICompletionCallback<Any>
    ) {
    }

    override fun getAuthHeaders(iCompletionCallback: ICompletionCallback<Any>?) {

        val authorizationClient = TestingApplication.getInstance().getAuthorizationClient()
        authorizationClient?.let {
            // The result is delivered later through this handler, so getAuthHeaders returns before
            // the callback runs.
            authorizationClient.checkAuthorizationAsync(object : CheckAuthorizationCompletionHandler {
                override fun checkAuthorizationCompleted(
                    authorizationState: AuthorizationState,
                    webRequestAuthorizationHeaders: MutableMap<String, String>?,
                    ex: Exception?
                ) {
                    // With a null callback, every branch drops the result without reporting
                    // anything.
                    when (authorizationState) {
                        // A locked application is treated like a signed-in one and still gets the
                        // headers, which may be null.
                        AuthorizationState.SIGNED_IN,
                        AuthorizationState.APPLICATION_LOCKED -> {
                            iCompletionCallback?.onSuccess(webRequestAuthorizationHeaders)
                        }
                        AuthorizationState.SIGNED_OUT -> {
                            val exception: Exception = Exception("AuthorizationState; User is signed out")
                            val authError = AppShellError("Auth", 0, exception.message)
                            iCompletionCallback?.onFailure(authError)
                        }
                        AuthorizationState.PROTECTED_DATA_UNAVAILABLE,
                        AuthorizationState.UNKNOWN -> {
                            // The state name goes into the message. For example, UNKNOWN gives
                            // "AuthorizationState; User is UNKNOWN".
                            val exception: Exception = Exception("AuthorizationState; User is $authorizationState")
                            val authError = AppShellError("Auth", 0, exception.message)
                            iCompletionCallback?.onFailure(authError)
                        }
                        else -> {
                            // Any state not matched above ends here with a generic message.
                            val exception: Exception = Exception("Null state")
                            val authError = AppShellError("Auth", 0, exception.message)
                            iCompletionCallback?.onFailure(authError)
                        }
                    }
                }

            })
        } ?: run {
            // There is no authorization client, so the failure is reported at once on the calling
            // thread and no asynchronous check is made.
            val exception: Exception = Exception("getWebRequestAuthorizationHeaders; AuthorizationClient is null")
            val authError = AppShellError("Auth", 0, exception.message)
            iCompletionCallback?.onFailure(authError)
        }
    }

    override fun getAuthHeaderSync(): MutableMap<String, String>? {
        return null
    }

    override fun getAuthId(context: Context?, callback: ICompletionCallback<String>?) {
    }
}
