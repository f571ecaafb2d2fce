/*
 * Implements the logging library's ILNotify callbacks: success and error only write a log line.
 * onPrepareNetworkRequest asks the AppShell singleton's shellAuthClientDelegate for auth headers
 * and blocks on a latch until the asynchronous answer arrives or the wait times out.
 */
package com.intuit.uxfabric.logging

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Logger
import com.intuit.logging.ILNotify
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ShellILNotify : ILNotify {
    companion object {
        private const val TAG = "ShellILNotify"
    }

    override fun onSuccess() {
        Logger.logInfo(TAG, "logging successful")
    }

    override fun onError(throwable: Throwable) {
        Logger.logError(TAG, "logging unsuccessful")
    }

    /**
     * The returned map holds only headers taken from the delegate, and is empty when none were
     * obtained.
     */
    override fun onPrepareNetworkRequest(currentHeaders: Map<String, String>): Map<String, String>? {
        val newHeaders = mutableMapOf<String, String>()
        if (AppShell.getInstance().shellAuthClientDelegate == null) {
            Logger.logError(TAG, "shellAuthClientDelegate is null")
            return newHeaders
        }

        // Block until the auth headers arrive or the wait times out
        val latch = CountDownLatch(1)
        AppShell.getInstance().shellAuthClientDelegate.getApplicationAuthHeaders(object : ICompletionCallback<Map<String, String>?> {
            override fun onSuccess(authHeaders: Map<String, String>?) {
                // Null or empty headers leave newHeaders empty, so the caller gets an empty map
                // rather than null.
                if (authHeaders.isNullOrEmpty()) {
                    Logger.logError(TAG, "shellAuthClientDelegate getApplicationAuthHeaders returns empty auth headers")
                } else {
                    Logger.logInfo(TAG, "shellAuthClientDelegate getApplicationAuthHeaders onSuccess")
                    newHeaders.putAll(authHeaders)
                }
                // Both callbacks count down, so any answer releases the waiting thread at once.
                latch.countDown()
            }

            override fun onFailure(error: AppShellError?) {
                Logger.logError(TAG, "shellAuthClientDelegate getApplicationAuthHeaders onFailure: $error")
                latch.countDown()
            }
        })

        // Waits at most 90,000 ms; on timeout, whatever newHeaders holds is returned.
        latch.await(90000, TimeUnit.MILLISECONDS)
        return newHeaders
    }
}
