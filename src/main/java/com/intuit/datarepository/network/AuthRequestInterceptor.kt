/*
 * OkHttp interceptor that asks the sandbox's authentication delegate for headers and adds them to
 * every outgoing request before passing it on. The callback can arrive on another thread, so the
 * result travels through an AtomicReference while the request thread waits on a one-count latch
 * for up to ten seconds.
 */
package com.intuit.datarepository.network

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datarepository.DataRepositoryManager
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthRequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val builder: Request.Builder = originalRequest.newBuilder()
        val latch = CountDownLatch(1)
        val received = AtomicReference<Map<String, String>>()

        // If the sandbox or its delegate is null, nothing counts the latch down, so the request
        // waits the full ten seconds and then goes out without auth headers.
        DataRepositoryManager.sandbox?.authenticationDelegate?.getAuthHeaders(
            object : ICompletionCallback<HashMap<String, String>> {
                override fun onSuccess(headers: HashMap<String, String>) {
                    // The HashMap is copied so that later changes to the caller's map can't alter
                    // the headers applied here.
                    received.set(HashMap(headers))
                    latch.countDown()
                }

                override fun onFailure(appShellError: AppShellError) {
                    DataRepositoryManager.logger?.log(LogLevelType.error, "getAuthHeaders error")
                    // Counting down on failure releases the waiting thread at once instead of
                    // after the timeout.
                    latch.countDown()
                }
            }
        )
        try {
            // The boolean result of await is ignored: after a timeout, received stays null and no
            // headers are added, and a callback that arrives later is never read.
            latch.await(10L, TimeUnit.SECONDS)
        } catch (exception: InterruptedException) {
            DataRepositoryManager.logger?.log(LogLevelType.error, "getAuthHeaders error")
        }
        // addHeader appends, so a header the request already has gains a second value.
        received.get()?.forEach { (key, value) -> builder.addHeader(key, value) }

        val request: Request = builder.build()
        return chain.proceed(request)
    }
}
