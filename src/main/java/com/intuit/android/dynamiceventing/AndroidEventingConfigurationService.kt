/*
 * Fetches a configuration body over HTTP on a worker thread, waits up to ten seconds for it, and
 * returns a Success with the text or an Error with a status message. The worker writes failure
 * details into instance fields, and the caller thread reads errorMessage back to build the Error's
 * exception. The companion hands out one shared instance.
 */
package com.intuit.android.dynamiceventing

import org.apache.commons.lang3.exception.ExceptionUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class AndroidEventingConfigurationService {
    private var errorMessage: String = "Dynamic Eventing Server Config Parse Failure"
    private var stackTrace: String? = null

    fun loadLiveConfig(configUrl : String): AndroidEventingConfigurationResult<String> {
        val executor = Executors.newSingleThreadExecutor()
        val liveResponse: Future<String?> = executor.submit(Callable<String?> {
            var body: String? = null
            var urlConnection: HttpURLConnection? = null
            var responseCode: Int? = 0

            try {
                urlConnection = URL(configUrl).openConnection() as? HttpURLConnection
                responseCode = urlConnection?.responseCode
            } catch (e: Exception) {
                // An exception with no message leaves the earlier errorMessage as it was.
                e.message?.let {
                    errorMessage = it
                    stackTrace = ExceptionUtils.getStackTrace(e)
                }
            }

            when {
                urlConnection != null -> {
                    val responseCodeRange = IntRange(200, 299)
                    try {
                        // A null code or any code outside 200..299, such as 404, goes to the error
                        // branch and leaves body null.
                        if (responseCode == null || !responseCodeRange.contains(responseCode)) {
                            // On a non-2xx response the error body becomes the error message
                            urlConnection.errorStream?.let { stream ->
                                errorMessage = BufferedReader(InputStreamReader(stream)).use { it.readText() }
                            }
                        } else {
                            body = BufferedReader(InputStreamReader(urlConnection.inputStream)).use { it.readText() }
                        }
                    } finally {
                        // Runs whether or not reading throws.
                        urlConnection.disconnect()
                    }
                }
            }

            // Null here stands for failure; the caller maps it to an Error.
            return@Callable body
        })
        // Lets the worker thread end once this one task is done, without cancelling the task.
        executor.shutdown()

        return try {
            val res = liveResponse.get(10000L,
                TimeUnit.MILLISECONDS)
            when(res) {
                null -> {
                    AndroidEventingConfigurationResult.Error(statusMsg = "Dynamic_Eventing_Data_Fetch_Failure",
                        exception = Exception(errorMessage))
                }
                else -> {
                    AndroidEventingConfigurationResult.Success(res)
                }
            }
        } catch (e : Exception) {
            // An exception thrown inside the task arrives wrapped in an ExecutionException and
            // falls to the second branch; a timeout gives an Error with an exception that carries
            // no message.
            when(e) {
                is TimeoutException ->  AndroidEventingConfigurationResult
                    .Error(statusMsg = "Dynamic_Eventing_Data_Fetch_Timeout", exception = Exception())
                else -> AndroidEventingConfigurationResult
                    .Error(statusMsg = "Dynamic_Eventing_Data_Fetch_Failure", exception = e)
            }
        }
    }

    companion object {
        /**
         * getInstance creates the instance once: the read outside the lock skips locking after it
         * is set, and the second check inside the lock stops two threads from each creating one.
         */
        @Volatile
        private var instance: AndroidEventingConfigurationService? = null
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: AndroidEventingConfigurationService().also { instance = it }
        }
    }
}
