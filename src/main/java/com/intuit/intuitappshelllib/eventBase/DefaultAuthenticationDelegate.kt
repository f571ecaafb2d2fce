/*
 * Gives widgets the host's authentication headers, either through a callback or by blocking until
 * that callback answers; every other authentication request fails at once, since there is no
 * delegate to serve it.
 */
package com.intuit.intuitappshelllib.eventBase

import android.content.Context
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractAuthenticationDelegate
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.config.ConfigManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Hands on the headers of the host's shell auth client delegate (set on AppShell). It has no
 * sign-in client of its own, so web-session hydration and the auth id are reported as missing.
 */
class DefaultAuthenticationDelegate : AbstractAuthenticationDelegate() {

    /**
     * Turns the asynchronous getAuthHeaders into a blocking call: either callback opens the latch,
     * and the wait lasts at most ConfigManager.requestTimeOutInterval milliseconds, so the result
     * is null on failure or timeout. With no interval set the wait is zero, so headers come back
     * only if the delegate answered on the calling thread before await.
     */
    override fun getAuthHeaderSync(): Map<String, String>? {
        val latch = CountDownLatch(1)
        var headers: Map<String, String>? = null
        getAuthHeaders(object : ICompletionCallback<Map<String, String>> {
            override fun onSuccess(result: Map<String, String>?) {
                headers = result
                latch.countDown()
            }

            override fun onFailure(error: AppShellError?) {
                latch.countDown()
            }
        })
        latch.await(ConfigManager.requestTimeOutInterval ?: 0L, TimeUnit.MILLISECONDS)
        return headers
    }

    @Suppress("UNCHECKED_CAST")
    override fun getAuthHeaders(callback: ICompletionCallback<*>) {
        val authClientDelegate = AppShell.getInstance().shellAuthClientDelegate
        if (authClientDelegate == null) {
            callback.onFailure(missingAuthDelegate())
            return
        }
        // The caller's callback is taken to accept a header map; the host delegate answers it
        // directly, with success or failure.
        authClientDelegate.getApplicationAuthHeaders(callback as ICompletionCallback<Map<String, String>>)
    }

    /**
     * WebSession.hydrate wraps this failure in an Unauthorized hydration error and keeps this one
     * as its cause.
     */
    override fun retrieveWebSessionHydrationUrlAsync(targetUri: String?, sourceUri: String?, callback: ICompletionCallback<*>) {
        callback.onFailure(AppShellError(AppShellErrorCodes.HydrationErrorDomain,
            AppShellErrorCodes.HydrationErrorCode.NoDelegate.value, "No authentication delegate to hydrate $targetUri"))
    }

    override fun getAuthId(context: Context?, callback: ICompletionCallback<String>) {
        callback.onFailure(missingAuthDelegate())
    }

    private fun missingAuthDelegate() = AppShellError(AppShellErrorCodes.AppShellErrorDomain,
        AppShellErrorCodes.AppShellErrorCode.MissingAuthDelegate.value, "No authentication delegate set by the host")
}
