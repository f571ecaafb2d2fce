/*
 * Times every request that passes through this OkHttp interceptor and reports it as a network
 * metric. After the call completes, it builds a single TransactionMetric from the request, the
 * response and the TLS handshake, then wraps it in a NetworkMetric. The metric goes to the app
 * shell's performance delegate, but only when that delegate is an
 * ObservabilityPerformanceDelegate. The response itself is returned unchanged.
 */
package com.intuit.uxfabric.performance.network

import com.intuit.intuitappshelllib.AppShell
import com.intuit.o11yrumandroid.performance.model.NetworkMetric
import com.intuit.o11yrumandroid.performance.model.RequestNetworkMetric
import com.intuit.o11yrumandroid.performance.model.ResponseNetworkMetric
import com.intuit.o11yrumandroid.performance.model.TransactionMetric
import com.intuit.uxfabric.performance.ObservabilityPerformanceDelegate
import okhttp3.Interceptor
import okhttp3.Response

object ObservabilityNetworkMetricInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // If proceed throws, the exception propagates before any metric is built, so failed calls
        // are never reported.
        val response = chain.proceed(chain.request())
        response?.also {
            (AppShell.getInstance().appSandbox.performanceDelegate as? ObservabilityPerformanceDelegate)?.also { delegate ->
                val metricList= ArrayList<TransactionMetric>()
                val requestNetworkMetric = RequestNetworkMetric(it.request.url.toString(), it.request.method)
                val responseNetworkMetric = ResponseNetworkMetric(it.code)
                // The body length is null when there is no body; cipher suite and TLS version are
                // null when the handshake is absent, as with plain HTTP.
                metricList.add(TransactionMetric(requestNetworkMetric,responseNetworkMetric, it.sentRequestAtMillis
                    , it.receivedResponseAtMillis, it.body?.contentLength(), it.headers.byteCount(), it.request.url.scheme, it.request.url.port, it.handshake?.cipherSuite?.javaName, it.handshake?.tlsVersion?.javaName))

                // The duration is receive time minus send time, for example 1250 - 1000 = 250 ms;
                // the redirect count is 1 for a redirect response and 0 otherwise.
                val networkMetric = NetworkMetric(it.sentRequestAtMillis, it.receivedResponseAtMillis, it.receivedResponseAtMillis - it.sentRequestAtMillis,
                    if (it.isRedirect) 1 else 0, metricList)
                delegate.sendNetworkMetric(networkMetric)
            }
        }

        // When no suitable delegate is set, the call is still returned normally and no metric is
        // sent.
        return response
    }
}
