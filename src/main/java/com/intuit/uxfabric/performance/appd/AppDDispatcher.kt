/*
 * Sends reliable-transmission requests through Volley for the AppDynamics queue. It extends
 * DefaultDispatcher, whose helpers supply the network check, response and error listeners, URL
 * building and queueing. It overrides only transmitNetworkRequest, which sends each request as an
 * AppDVolleyStringRequest carrying a retry policy.
 */
package com.intuit.uxfabric.performance.appd

import android.app.Application
import android.util.Log

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RetryPolicy
import com.intuit.intuitappshelllib.Logger
import com.intuit.utilities.components.reliabletransmission.DefaultDispatcher
import com.intuit.utilities.components.reliabletransmission.Dispatcher
import com.intuit.utilities.components.reliabletransmission.NetworkRequest
import com.intuit.utilities.components.reliabletransmission.NetworkSender
import com.intuit.utilities.components.reliabletransmission.RTConfiguration
import com.intuit.utilities.components.reliabletransmission.RetryStrategy

class AppDDispatcher : DefaultDispatcher, Dispatcher, NetworkSender {
    /**
     * Kept here as well as passed to the superclass so transmitNetworkRequest can read them.
     */
    private var retryStrategy: RetryStrategy? = null
    private var configuration: RTConfiguration

    constructor(application: Application?,
        configuration: RTConfiguration,
        retryStrategy: RetryStrategy?
    ) : super(application , configuration , retryStrategy ) {
        this.retryStrategy = retryStrategy
        this.configuration = configuration
    }

    override fun transmitNetworkRequest(request: NetworkRequest) {
        try {
            // With no network this call returns early without error and nothing is queued.
            if (!isNetworkAvailable) {
                Logger.logDebug("ReliableTransmission", "No network connection available.")
                return
            }

            // Dispatch using Volley.
            val responseListener =
                getVolleyResponseListener(request)
            val errorListener =
                getVolleyErrorListener(request)
            // The URL is rewritten in place on the request, with query parameters appended, before
            // the Volley request is built from it.
            request.url = appendQueryParamsToUrl(request)
            val volleyEntry =
                AppDVolleyStringRequest(request , responseListener , errorListener )
            // With the 60-second default from AppDRTConfig this is 60000 ms.
            val timeoutMs: Int =
                configuration.requestTimeoutSeconds * 1000
            // A non-null strategy is used as the Volley policy; only when it is null does Volley
            // get the timeout above with zero retries and no backoff.
            val policy =
                retryStrategy as RetryPolicy? ?: DefaultRetryPolicy(
                    timeoutMs,
                    0,
                    0f
                )
            volleyEntry.retryPolicy = policy
            addToVolleyRequestQueue(volleyEntry , request.id)
        } catch (e: java.lang.Exception) {
            Logger.logDebug("ReliableTransmission", Log.getStackTraceString(e))
        }
    }
}
