/*
 * Answers the app shell's authentication requests: the auth ID from MintSharedPreferences, web
 * request auth headers either asynchronously or synchronously, and web session hydration through
 * the application's authorization client. Asynchronous results reach the caller through an
 * ICompletionCallback, and each failure in those callback-based methods becomes an AppShellError
 * with domain Authorization and code -1, handed to reportAppShellError. Most outcomes are also
 * sent to Reporter as named events, with a Reason property holding the failure message. One
 * instance is created lazily from the application context, and each call casts that context to
 * ApplicationContext to reach the authorization client.
 */
package com.lorlemex.shared.appshell.core

import android.content.Context
import com.android.volley.AuthFailureError
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Enum.Feature
import com.intuit.service.ApplicationContext
import com.intuit.service.Log
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler
import com.intuit.spc.authorization.handshake.HydrateWebSessionCompletionHandler
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.getTAG
import java.net.MalformedURLException
import java.net.URL

/**
 * When built through getInstance, context is the application context; the casts to
 * ApplicationContext below throw ClassCastException if the application is not of that type.
 */
class AuthenticationDelegate(val context: Context) : IAuthenticationDelegate {

    companion object {
        /**
         * Volatile so a thread reading INSTANCE outside the lock sees a fully constructed
         * instance.
         */
        @Volatile
        private var INSTANCE: AuthenticationDelegate? = null

        const val AUTH_DELEGATE = "AuthenticationDelegate"
        const val AUTH_DOMAIN = "Authorization"
        /**
         * Error code used for every AppShellError built here, so failures are told apart only by
         * their message.
         */
        const val DEFAULT_ERROR = -1
        /**
         * Event names passed to report; the failure events also carry a Reason property.
         */
        const val HYDRATION_SUCCESS = "auth_delegate_HYDRATION_SUCCESS"
        const val HYDRATION_FAILED = "auth_delegate_HYDRATION_FAILED"
        const val AUTH_SUCCESS = "auth_delegate_AUTH_SUCCESS"
        const val AUTH_FAILED = "auth_delegate_AUTH_FAILED"
        const val CALLBACK_FAILED = "auth_delegate_CALLBACK_FAILED"
        const val REASON = "Reason"

        fun getInstance(context: Context): AuthenticationDelegate {
            return INSTANCE ?: synchronized(this) {
                // Keeps the application context rather than the caller's, so the singleton does
                // not hold an Activity; the context passed on any later call is ignored once
                // INSTANCE exists.
                INSTANCE ?: AuthenticationDelegate(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    override fun getAuthId(context: Context?, callback: ICompletionCallback<String>?) {
        // Answers at once with the stored auth ID; with a null callback nothing happens.
        callback?.onSuccess(MintSharedPreferences.getAuthId())
    }

    /**
     * Asks the authorization client asynchronously for the current state and headers, then
     * resolves callback once: headers on SIGNED_IN or APPLICATION_LOCKED, an AppShellError
     * otherwise. An exception or null headers are checked before the state, so a SIGNED_IN result
     * with null headers still fails.
     */
    override fun getAuthHeaders(callback: ICompletionCallback<Any>) {
        try {
            if (false) {
                throw AuthFailureError()
            } else {
                (context.applicationContext as ApplicationContext).authorizationClient?.let {
                    // The handler may run after getAuthHeaders has returned, so every use of
                    // callback on this path happens inside it.
                    it.checkAuthorizationAsync(object : CheckAuthorizationCompletionHandler {
                        override fun checkAuthorizationCompleted(authorizationState: AuthorizationState, webRequestAuthorizationHeaders: Map<String, String>?, ex: Exception?) {

                            // Each early return keeps the state switch below from resolving
                            // callback a second time.
                            if (ex != null) {
                                Log.d(AppShellManager.TAG, "getAuthHeaders; $ex")
                                report(AUTH_FAILED, "$AUTH_DELEGATE Exception: ${ex.message}")
                                val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE Exception: ${ex.message}")
                                reportAppShellError(error, callback)
                                return
                            }

                            if (webRequestAuthorizationHeaders == null) {
                                Log.d(AppShellManager.TAG, "getWebRequestAuthorizationHeaders; Auth Headers are null")
                                report(AUTH_FAILED, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; Auth Headers are null")
                                val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; Auth Headers are null")
                                reportAppShellError(error, callback)
                                return
                            }

                            // SIGNED_IN and APPLICATION_LOCKED both count as authenticated and
                            // return the headers; every other state fails with the state name in
                            // the message.
                            when (authorizationState) {
                                AuthorizationState.SIGNED_IN -> {
                                    report(AUTH_SUCCESS)
                                    callback.onSuccess(webRequestAuthorizationHeaders)
                                }
                                AuthorizationState.APPLICATION_LOCKED -> {
                                    report(AUTH_SUCCESS)
                                    callback.onSuccess(webRequestAuthorizationHeaders)
                                }
                                AuthorizationState.SIGNED_OUT -> {
                                    report(AUTH_FAILED, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; User is signed out")
                                    val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; User is signed out")
                                    reportAppShellError(error, callback)
                                    Log.d(AppShellManager.TAG, "getWebRequestAuthorizationHeaders; User is signed out")
                                }
                                AuthorizationState.PROTECTED_DATA_UNAVAILABLE -> {
                                    report(AUTH_FAILED, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; User is $authorizationState")
                                    val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; User is $authorizationState")
                                    reportAppShellError(error, callback)
                                    Log.d(AppShellManager.TAG, "getWebRequestAuthorizationHeaders; User is $authorizationState")
                                }
                                AuthorizationState.UNKNOWN -> {
                                    report(AUTH_FAILED, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; User is $authorizationState")
                                    val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; User is $authorizationState")
                                    reportAppShellError(error, callback)
                                    Log.d(AppShellManager.TAG, "getWebRequestAuthorizationHeaders; User is $authorizationState")
                                }
                                else -> {
                                    // Reached only for states not listed in the branches above.
                                    report(AUTH_FAILED, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; Default State; User is $authorizationState")
                                    val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders; Default State; User is $authorizationState")
                                    reportAppShellError(error, callback)
                                    Log.d(AppShellManager.TAG, "getWebRequestAuthorizationHeaders; Unknown")
                                }
                            }
                        }
                    })
                } ?: run {
                    // With no authorization client the request fails immediately, with no
                    // asynchronous work started.
                    report(AUTH_FAILED, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders AuthorizationClient is null")
                    val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders AuthorizationClient is null")
                    reportAppShellError(error, callback)
                    Log.d(AppShellManager.TAG, "getWebRequestAuthorizationHeaders AuthorizationClient is null")
                }
            }
        } catch (e: AuthFailureError) {
            report(AUTH_FAILED, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders AuthFailureError: ${e.message}")
            val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE getWebRequestAuthorizationHeaders AuthFailureError: ${e.message}")
            reportAppShellError(error, callback)
            Log.d(AppShellManager.TAG, "getAuthHeaders Unable to fetch auth headers synchronously. Returning null." + e.message)
        }
    }

    // Helper function to report an event
    private fun report(event: String, message: String? = null) {
        // Adds the Reason property only when message is non-null, so success events carry no
        // Reason.
        Reporter.getInstance(context).reportEvent(
            Event(event).apply {
                message?.let { addProp(REASON, it) }
            }
        )
    }

    /**
     * The HYDRATE_WEBSESSION_ASYNC feature flag picks the client call. With it on, the client
     * hydrates the session for targetUrl and the callback gets targetUrl back as a URL; with it
     * off, the client produces a hydration URL and the callback gets that URL. In both branches a
     * malformed targetUrl is caught and sent to onFailure.
     */
    override fun retrieveWebSessionHydrationUrlAsync(targetUrl: String, realmId: String, callback: ICompletionCallback<Any>) {
        if (AppShell.getFeatureFlag().isEnabled(Feature.HYDRATE_WEBSESSION_ASYNC)) {
            try {
                // Parsed before the client is looked up, so a malformed URL reaches the catch
                // below even when no client exists.
                val url = URL(targetUrl)
                (context.applicationContext as ApplicationContext).authorizationClient?.let {
                    it.hydrateWebSessionAsync(url, realmId, object : HydrateWebSessionCompletionHandler {
                        override fun hydrationCompleted() {
                            report(HYDRATION_SUCCESS)
                            // hydrationCompleted carries no URL, so the caller gets back the URL
                            // it asked for.
                            callback.onSuccess(url)
                        }

                        override fun hydrationFailed(e: Exception) {
                            report(HYDRATION_FAILED, "$AUTH_DELEGATE hydrateWebSessionAsync hydrationFailed ${e.message}")
                            val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE hydrateWebSessionAsync hydrationFailed ${e.message}")
                            reportAppShellError(error, callback)
                            Log.d(AppShellManager.TAG, "retrieveWebSessionHydrationUrlAsync Unable to fetch auth headers synchronously. Returning null." + e.message)
                        }
                    })
                } ?: reportAppShellError(AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE AuthorizationClient is null"), callback)
            } catch (e: MalformedURLException) {
                report(HYDRATION_FAILED, "$AUTH_DELEGATE hydrateWebSessionAsync MalformedURLException ${e.message}")
                val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE hydrateWebSessionAsync MalformedURLException ${e.message}")
                reportAppShellError(error, callback)
                Log.d(AppShellManager.TAG, "hydrateWebSessionAsync Unable to fetch auth headers synchronously. Returning null." + e.message)
            }
        } else {
            try {
                // Start time for the debug log in retrieveCompleted, which shows how long the
                // client took; for example 1200 at the start and 1450 at completion logs 250.
                val beforeTime = System.currentTimeMillis()
                Log.d(AppShellManager.TAG, " retrieveWebSessionHydrationUrlAsync before")
                val applicationContext = context.applicationContext as ApplicationContext
                applicationContext.authorizationClient?.let {
                    // Here the URL is parsed only inside let, so with no client the caller gets
                    // the client-null error even for a malformed targetUrl.
                    it.retrieveWebSessionHydrationUrlAsync(URL(targetUrl), realmId, object : RetrieveWebSessionHydrationUrlCompletionHandler {
                        override fun retrieveCompleted(url: URL) {
                            val afterTime = System.currentTimeMillis()
                            Log.d(AppShellManager.TAG, " retrieveWebSessionHydrationUrlAsync after: ${afterTime - beforeTime}")
                            report(HYDRATION_SUCCESS)
                            callback.onSuccess(url)
                        }

                        override fun retrieveFailed(e: Exception) {
                            report(HYDRATION_FAILED, "$AUTH_DELEGATE retrieveWebSessionHydrationUrlAsync retrieveFailed ${e.message}")
                            val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE retrieveWebSessionHydrationUrlAsync retrieveFailed ${e.message}")
                            reportAppShellError(error, callback)
                            Log.d(AppShellManager.TAG, "retrieveWebSessionHydrationUrlAsync Unable to fetch auth headers synchronously. Returning null." + e.message)
                        }
                    })
                } ?: reportAppShellError(AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE AuthorizationClient is null"), callback)
            } catch (e: MalformedURLException) {
                report(HYDRATION_FAILED, "$AUTH_DELEGATE retrieveWebSessionHydrationUrlAsync MalformedURLException ${e.message}")
                val error = AppShellError(AUTH_DOMAIN, DEFAULT_ERROR, "$AUTH_DELEGATE retrieveWebSessionHydrationUrlAsync MalformedURLException ${e.message}")
                reportAppShellError(error, callback)
                Log.d(AppShellManager.TAG, "retrieveWebSessionHydrationUrlAsync Unable to fetch auth headers synchronously. Returning null." + e.message)
            }
        }
    }

    // Helper function to report error
    private fun reportAppShellError(error: AppShellError, callback: ICompletionCallback<Any>) {
        // Catches an exception thrown by the caller's onFailure, so it does not escape into the
        // authorization client's handler; it is logged and reported as CALLBACK_FAILED instead.
        try {
            callback.onFailure(error)
        } catch (e: Exception) {
            Log.d(getTAG(this), "Unable to invoke onFailure().${e.message}")
            report(CALLBACK_FAILED, "Unable to invoke onFailure().${e.message}")
        }
    }

    /**
     * Blocking variant: returns the headers from checkAuthorization whatever the authorization
     * state, or null when there is no client, when checkAuthorization returns null, or when it
     * throws IntuitAuthorizationException. Unlike getAuthHeaders, it reports no events.
     */
    override fun getAuthHeaderSync(): Map<String, String>? {
        try {
            (context.applicationContext as ApplicationContext).authorizationClient?.let {
                // This return leaves the whole method, so the null return below runs only when
                // there is no client.
                return it.checkAuthorization()?.webRequestAuthorizationHeaders
            }
            return null
        } catch (e: IntuitAuthorizationException) {
            Log.d(AppShellManager.TAG, "Unable to fetch auth headers synchronously. Returning null." + e.message)
            return null
        }
    }
}
