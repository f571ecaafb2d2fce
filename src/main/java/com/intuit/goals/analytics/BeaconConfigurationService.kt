/*
 * Passes beacon configuration text to SegmentPayloadManager.init, taken either from an HTTP URL or
 * from an app asset. The live path fetches on a one-off thread and waits at most 1500 ms. It
 * returns true only when a 2xx body arrived in time and init accepted it, and it turns every
 * exception into false. The local path lets exceptions reach its caller.
 */
package com.intuit.goals.analytics

import android.content.Context

import com.lorlemex.util.CommonUtil

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

object BeaconConfigurationService {
    @JvmStatic
    fun loadLiveConfig(context: Context, configUrl: String): Boolean {
        val callable = Callable<String?> {
            var finalString: String? = null
            var urlConnection: HttpURLConnection? = null
            // If reading the code throws after the cast, urlConnection is set but responseCode is
            // null, so the else branch runs and the connection is still disconnected.
            val responseCode: Int? = try {
                val connection = URL(configUrl).openConnection()
                urlConnection = connection as? HttpURLConnection
                urlConnection?.let {
                    it.responseCode
                }
            } catch (e: Exception) {
                logErrorMessage(context, e)
                null
            }
            urlConnection?.let {
                if (responseCode in 200..299) {
                    finalString = it.inputStream.bufferedReader().use { reader -> reader.readText() }
                } else {
                    // The error body is read but not returned
                    it.errorStream?.bufferedReader()?.use { reader -> reader.readText() }
                }
                it.disconnect()
            }
            finalString
        }

        val executor = Executors.newSingleThreadExecutor()
        val future: Future<String?> = executor.submit(callable)
        // shutdown refuses new tasks but lets this one finish, so the thread ends when the fetch
        // does, even after a timeout.
        executor.shutdown()
        return try {
            var success = false
            // A timeout, or an exception thrown inside the callable, lands in the outer catch; a
            // null result skips init and leaves success false.
            future.get(1500, TimeUnit.MILLISECONDS)?.let { result ->
                success =  try {
                    SegmentPayloadManager.init(result)
                    true
                } catch (e: Exception) {
                    logErrorMessage(context, e)
                    false
                }
            }
            success
        } catch (e: Exception) {
            logErrorMessage(context, e)
            false
        }
    }

    @JvmStatic
    fun loadLocalConfig(context: Context, fileName: String) {
        try {
            val config = CommonUtil.getJsonFromAssets(context, fileName)
            // A null config skips init, and the catch rethrows unchanged, so a bad asset fails
            // BeaconConfig.loadConfig and the first GoalsPresentation creation.
            config?.let {
                SegmentPayloadManager.init(it)
            }
        } catch (e: Exception) {
            throw e
        }
    }

    // Errors are not reported anywhere
    private fun <T: Exception> logErrorMessage(context: Context, ex: T) {
    }
}
