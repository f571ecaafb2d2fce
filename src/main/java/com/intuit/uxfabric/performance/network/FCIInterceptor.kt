package com.intuit.uxfabric.performance.network

import com.intuit.intuitappshelllib.AppShell
import com.intuit.uxfabric.performance.ObservabilityPerformanceDelegate
import okhttp3.Interceptor
import okhttp3.Response

object FCIInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val requestBuilder =  originalRequest.newBuilder()
        // Create a shallow copy of the original request but remove the header
        val interactionName = originalRequest.header("fciInteractionName")
        // The marker header is stripped whether or not trace headers get added, so it never goes
        // out with the request.
        if (interactionName != null) {
            // Remove the header from the new request
            requestBuilder.removeHeader("fciInteractionName")
        }

        // If the delegate isn't an ObservabilityPerformanceDelegate, the request proceeds without
        // trace headers.
        if (interactionName != null) {
            // inject trace propagation
            (AppShell.getInstance().appSandbox.performanceDelegate as? ObservabilityPerformanceDelegate)?.also { delegate ->
                delegate.getTracePropagationHeaders(interactionName).forEach {
                    // addHeader appends, so a header already on the request is kept alongside the
                    // new value.
                    requestBuilder.addHeader(it.key, it.value)
                }
            }

        }

        val newRequest = requestBuilder.build()

        // Proceed with the new request chain
        return chain.proceed(newRequest)
    }
}
