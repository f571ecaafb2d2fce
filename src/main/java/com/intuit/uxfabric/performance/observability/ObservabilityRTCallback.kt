/*
 * Logs whether telemetry reached the backend and builds the headers for each outgoing request. The
 * headers are the AppShell session id plus the application auth headers. onPrepareNetworkRequest
 * starts an asynchronous auth-header fetch and then blocks the caller on a latch. It waits until
 * the fetch reports back or waitTime runs out. It returns only the headers it built and never
 * reads currentHeaders.
 */
package com.intuit.uxfabric.performance.observability

import com.intuit.android.fci.otel.IRTCallback
import com.intuit.android.fci.otel.util.ILogger
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.config.ConfigManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ObservabilityRTCallback(private val logger: ILogger) : IRTCallback {

    companion object {
        private const val TAG = "ObservabilityPerformanceDelegate"
        private const val HEADER_SESSION_ID = "intuit-sessionid"
    }

    // waitTime is in milliseconds
    private val waitTime: Long = 3000

    override fun onSuccess() {
        logger.i(TAG, "Successfully sent data to backend")
    }

    override fun onError(throwable: Throwable?) {
        logger.e(TAG, "Error sending data to backend: ${throwable?.message}, ${throwable?.cause}")
    }

    /**
     * await throws InterruptedException if the waiting thread is interrupted; it is not caught
     * here and goes to the caller.
     */
    @Throws(InterruptedException::class)
    override fun onPrepareNetworkRequest(currentHeaders: Map<String, String>): Map<String, String> {
        // If the auth delegate is missing, this map is returned empty, without even the session
        // id.
        val newHeaders: MutableMap<String, String> = LinkedHashMap()
        val appShell: AppShell = AppShell.getInstance()
        if (appShell.shellAuthClientDelegate == null) {
            logger.e(TAG, "AppShell shellAuthClientDelegate is null")
            return newHeaders
        }
        // Add the sessionId
        ConfigManager.intuitSessionId?.let { intuitSessionId ->
            newHeaders[HEADER_SESSION_ID] = intuitSessionId
        }
        // Has a count of one, and both callbacks release it, so a failure ends the wait at once
        // rather than after 3000 ms.
        val countDownLatch = CountDownLatch(1)
        // Filled only by the completion callback; its entries reach newHeaders only when await
        // succeeds.
        val fetchedAuthHeaders: MutableMap<String, String> = LinkedHashMap()
        AppShell.getInstance().shellAuthClientDelegate.getApplicationAuthHeaders(object :
            ICompletionCallback<Map<String, String>> {
            override fun onSuccess(authHeaders: Map<String, String>) {
                fetchedAuthHeaders.putAll(authHeaders)
                countDownLatch.countDown()
            }

            override fun onFailure(obj: AppShellError?) {
                logger.e(TAG, "AppShell shellAuthClientDelegate getApplicationAuthHeaders failed: $obj")
                countDownLatch.countDown()
            }
        })

        // await returns false on timeout, and then only the session id, if any, is sent. On
        // failure the latch opens but fetchedAuthHeaders is still empty, so nothing is added.
        if (countDownLatch.await(waitTime, TimeUnit.MILLISECONDS)) {
            newHeaders.putAll(fetchedAuthHeaders)
        }
        return newHeaders
    }
}
