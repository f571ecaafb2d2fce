/*
 * Supplies the data layer with one REST endpoint configuration, for the purchase interview
 * service, and none for GraphQL. A process-wide instance is created on the first getInstance call
 * and keeps the context from that call. The endpoint's base URL and a logging interceptor are
 * built lazily, once per instance, and reused by every getRestEndpointConfigurations call. Each
 * such call returns a fresh map with a 20-second call timeout.
 */
package com.intuit.beyond.library.qlmortgage.common.repositories

import android.content.Context
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.datalayer.network.EndpointConfiguration
import com.lorlemex.shared.appshell.ext.LoggingHelper
import okhttp3.Interceptor
import okhttp3.Response

class QLMortgageEndpointConfigurationManager(private val context: Context?) : EndpointConfigurationManager {

    companion object {
        const val PURCHASE_DATA_ENDPOINT = "purchase.interviewservice"
        @Volatile
        private var instance: QLMortgageEndpointConfigurationManager? = null
        @JvmStatic
        fun getInstance(context: Context?): QLMortgageEndpointConfigurationManager {
            // Double-checked locking with the volatile field: the second null check inside
            // synchronized stops two threads from both creating instances, and contexts passed
            // later are ignored.
            return instance ?: synchronized(this) {
                instance ?: QLMortgageEndpointConfigurationManager(context).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Compares two equal literals ignoring case, so it is true unless reassigned before
     * purchaseEndpointUrl is first read, after which the lazy value stays fixed.
     */
    var isRelease = "release".equals("release", true)

    private val purchaseEndpointUrl by lazy {
            if (isRelease) "https://interview.api.vendor.example"
            else {
                "https://interview-e2e.api.vendor.example"
            }

    }

    private val tidInterceptor by lazy {
        object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val cursor = request.url.queryParameter("cursor")
                val topicName = request.url.queryParameter("topic")
                val outcome = request.url.queryParameter("outcome")
                // Logs the request id header and the cursor, topic and outcome query values only
                // when a context exists, then forwards the request unchanged.
                context?.let {
                    LoggingHelper.appShellLogInfo(it,
                            "QuickenLoans server call: intercept: ${EventConstants.PurchaseFields.TID}: ${request.header("intuit_requestid")}",
                            mapOf("eventName" to EventConstants.EventName.PURCHASE_REQUEST_SENT, "cursor" to cursor, "topic" to topicName, "outcome" to outcome))
                }
                return chain.proceed(request)
            }
        }
    }

    override fun getRestEndpointConfigurations(): MutableMap<String, EndpointConfiguration> {
        return  mutableMapOf(
            PURCHASE_DATA_ENDPOINT to EndpointConfiguration(url = purchaseEndpointUrl, customInterceptors = listOf(tidInterceptor), callTimeoutSeconds = 20)
        )
    }
    override fun getGraphqlEndpointConfigurations(): MutableMap<String, EndpointConfiguration> = mutableMapOf()
}
