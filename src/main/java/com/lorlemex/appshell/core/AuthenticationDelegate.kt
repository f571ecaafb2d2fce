/*
 * Bridges the app shell's authentication requests to the authorizationClient held by the
 * application's ApplicationContext. The asynchronous methods hand each outcome to an
 * ICompletionCallback, using error code -1 for header failures and 0 for hydration URL failures.
 * getAuthHeaderSync blocks instead and returns headers or null. getAuthId answers straight from
 * MintSharedPreferences without touching the client. Callers share one instance through
 * getInstance, which keeps the first Context it receives.
 */
package com.lorlemex.appshell.core

import android.content.Context
import com.android.volley.AuthFailureError
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate
import com.intuit.service.ApplicationContext
import com.intuit.service.Log
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.lorlemex.appshell.core.AppShellManager.Companion.TAG
import com.lorlemex.data.util.MintSharedPreferences
import java.net.MalformedURLException
import java.net.URL

/**
 * context is only used to reach applicationContext, so the delegate does not depend on which
 * component created it.
 */
class AuthenticationDelegate(val context: Context) : IAuthenticationDelegate {

    override fun getAuthId(context: Context?, callback: ICompletionCallback<String>?) {
        // Invokes the callback synchronously with whatever MintSharedPreferences holds; a null
        // callback skips the read entirely.
        callback?.onSuccess(MintSharedPreferences.getAuthId())
    }

    override fun getAuthHeaders(callback: ICompletionCallback<Any>) {
        try {
            // The application object must be an ApplicationContext; otherwise this cast throws
            // ClassCastException, which the AuthFailureError catch does not handle.
            val appCtx = context.applicationContext as ApplicationContext
            // If authorizationClient is null, the elvis branch logs and reports a failure to the
            // callback.
            appCtx.authorizationClient?.checkAuthorizationAsync(object : CheckAuthorizationCompletionHandler {
                override fun checkAuthorizationCompleted(
                    authorizationState: AuthorizationState,
                    authHeaders: Map<String, String>?,
                    error: Exception?
                ) {
                    // On an error the handler logs, reports a failure to the callback and returns.
                    error?.let {
                        Log.d(TAG, "getAuthHeaders; $error")
                        callback.onFailure(AppShellError("Authorization", -1, error.message))
                        return
                    }

                    // Null headers are only logged: the state check still runs, so a SIGNED_IN or
                    // APPLICATION_LOCKED state passes null to onSuccess.
                    if (authHeaders == null) {
                        Log.d(TAG, "getWebRequestAuthorizationHeaders; Auth Headers are null")
                    }

                    authorizationState?.let {
                        when (authorizationState) {
                            // SIGNED_IN and APPLICATION_LOCKED report success. Every other state
                            // reports a failure, and a null state only logs.
                            AuthorizationState.SIGNED_IN, AuthorizationState.APPLICATION_LOCKED -> {
                                callback.onSuccess(authHeaders)
                            }
                            AuthorizationState.SIGNED_OUT -> {
                                Log.d(TAG, "getWebRequestAuthorizationHeaders; User is signed out")
                                callback.onFailure(AppShellError("Authorization", -1, "User is signed out"))
                            }
                            AuthorizationState.UNKNOWN, AuthorizationState.PROTECTED_DATA_UNAVAILABLE, AuthorizationState.REFRESH_ACCESS_TOKEN_REQUIRED -> {
                                // The state name goes into the message, e.g. "User is
                                // REFRESH_ACCESS_TOKEN_REQUIRED".
                                Log.d(TAG, "getWebRequestAuthorizationHeaders; User is $authorizationState")
                                callback.onFailure(AppShellError("Authorization", -1, "User is $authorizationState"))
                            }
                        }
                    }
                }
            })?: run {
                Log.d(TAG, "getWebRequestAuthorizationHeaders AuthorizationClient is null")
                callback.onFailure(AppShellError("Authorization", -1, "AuthorizationClient is null"))
            }
        } catch (e: AuthFailureError) {
            // Only an AuthFailureError thrown synchronously from the try block lands here; it
            // reports failure with an empty message before logging.
            callback.onFailure(AppShellError("Authorization", -1, ""))
            Log.d(TAG, "getAuthHeaders Unable to fetch auth headers synchronously. Returning null." + e.message);
        }
    }

    override fun retrieveWebSessionHydrationUrlAsync(targetUrl: String,
                                                     realmId: String,
                                                     callback: ICompletionCallback<Any>) {
        try {
            // Captured before the request so the success log shows elapsed milliseconds; a start
            // of 1000 and a completion at 1250 logs "after: 250".
            val currentTime = System.currentTimeMillis()
            Log.d(TAG, " retrieveWebSessionHydrationUrlAsync before")
            val appCtx = context.applicationContext as ApplicationContext
            // URL(targetUrl) throws MalformedURLException before any request starts. That catch
            // reports a failure to the callback, as does a null client.
            appCtx.authorizationClient?.retrieveWebSessionHydrationUrlAsync(URL(targetUrl), realmId, object : RetrieveWebSessionHydrationUrlCompletionHandler {
                // Hands the client's URL object, not a string, to onSuccess, since the callback is
                // typed Any.
                override fun retrieveCompleted(url: URL) {
                    val after = System.currentTimeMillis()
                    Log.d(TAG, " retrieveWebSessionHydrationUrlAsync after: ${after - currentTime}")
                    callback.onSuccess(url)
                }

                override fun retrieveFailed(e: Exception) {
                    // Failure uses code 0 here, unlike the -1 used by getAuthHeaders, and carries
                    // the exception's message.
                    val error = AppShellError("Authorization", 0, e.message)
                    callback.onFailure(error)
                    Log.d(TAG, "retrieveWebSessionHydrationUrlAsync Unable to fetch auth headers synchronously. Returning null." + e.message);

                }
            }) ?: callback.onFailure(AppShellError("Authorization", 0, "AuthorizationClient is null"))

        } catch (e: MalformedURLException) {
            callback.onFailure(AppShellError("Authorization", 0, e.message))
            Log.d(TAG, "retrieveWebSessionHydrationUrlAsync Unable to fetch auth headers synchronously. Returning null." + e.message);
        }
    }

    /**
     * Blocks on checkAuthorization instead of using a callback. Returns null when the client is
     * missing, when the result or its headers are null, or when IntuitAuthorizationException is
     * thrown; other exceptions reach the caller.
     */
    override fun getAuthHeaderSync(): Map<String, String>? {
        val appCtx = context.applicationContext as ApplicationContext
        try {
            return appCtx.authorizationClient?.checkAuthorization()?.webRequestAuthorizationHeaders
        } catch (e: IntuitAuthorizationException) {
            Log.d(TAG, "Unable to fetch auth headers synchronously. Returning null." + e.message);
        }

        return null
    }

    companion object {

        /**
         * Volatile so a thread reading outside the synchronized block sees a fully published
         * instance.
         */
        @Volatile private var instance: AuthenticationDelegate? = null

        /**
         * Double-checked locking creates the delegate once; later calls ignore their context
         * argument and return the first instance.
         */
        fun getInstance(context: Context): AuthenticationDelegate =
                instance ?: synchronized(this) {
                    instance ?: AuthenticationDelegate(context)
                            .also { instance = it }
                }
    }
}
