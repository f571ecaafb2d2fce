package com.intuit.datalayer.network

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.DataLayerConfigManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Interceptor
import okhttp3.Response

/** Authentication Interceptor **/
internal class AuthRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().newBuilder().also { builder ->
            val latch = CountDownLatch(1)
            val received = AtomicReference<Map<String, String>>()

            // With no sandbox or delegate, nothing counts down, so the request waits the full ten
            // seconds and goes out without auth headers.
            DataLayerConfigManager.sandbox?.authenticationDelegate?.let { delegate ->
                delegate.getAuthHeaders(object : ICompletionCallback<HashMap<String, String>> {
                    override fun onSuccess(headers: HashMap<String, String>) {
                        received.set(HashMap(headers))

                        // Count down only after the headers are stored, so they are visible
                        // when await returns.
                        latch.countDown()
                    }

                    override fun onFailure(appShellError: AppShellError) {
                        DataLayerConfigManager.logger?.log(LogLevelType.error, "getAuthHeaders error")
                        latch.countDown()
                    }

                })
            }

            try {
                // Blocks the calling OkHttp thread for up to ten seconds; on timeout or interrupt
                // the request proceeds with whatever headers have arrived by then.
                latch.await(10, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                DataLayerConfigManager.logger?.log(LogLevelType.error, "getAuthHeaders error")
            }
            received.get()?.forEach { (header, value) ->
                builder.addHeader(header, value)
            }
        }.build().let { newRequest -> chain.proceed(newRequest) }
}
