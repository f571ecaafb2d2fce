/*
 * Loads beacon configuration JSON either over HTTP or from app assets, keeps it in the shared
 * config field, and passes it to one of two initializers chosen by a context capability check. The
 * live path runs the request on a single-use executor and waits at most five seconds, reporting
 * success as a Boolean. The local path tracks any failure and then rethrows it. Both paths
 * overwrite config before initializing, so the load that runs last sets the stored value.
 */
package com.intuit.beyond.library.common.analytics

import android.content.Context
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.LoggingUtils
import com.lorlemex.beaconing.BeaconingManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

object RefinanceBeaconConfigurationService {
    /**
     * Set before the initializer runs, so it holds the new text even if that initialization then
     * throws.
     */
    var config: String? = null
    @JvmStatic
    fun loadLiveConfig(context: Context, configUrl: String): Boolean {
        // A new executor is made per call; shutting it down right after submit lets the single
        // task finish and the thread end.
        val executor = Executors.newSingleThreadExecutor()
        val future: Future<String?> = executor.submit(Callable {
            var response: String? = null
            var conn: HttpURLConnection? = null
            // Stays 0 if opening the connection throws after conn was assigned, which sends the
            // code into the error branch below.
            var responseCode: Int? = 0
            try {
                conn = URL(configUrl).openConnection() as? HttpURLConnection
                responseCode = conn?.responseCode
            } catch (ex: Exception) {
                logErrorMessage(context, ex)
            }
            conn?.let {
                // Only 2xx statuses read the body; any other code reads errorStream, which may be
                // null, and leaves response null.
                if (responseCode in 200..299) {
                    response = BufferedReader(InputStreamReader(conn.inputStream)).use { reader -> reader.readText() }
                } else {
                    val errorMessage = conn.errorStream?.let { stream -> BufferedReader(InputStreamReader(stream)).use { reader -> reader.readText() } }
                    LoggingUtils.trackError(context,
                        "beacon_parser_initialization_error",
                        "Request for refinance beacon config file failed with error message $errorMessage")
                }
                conn.disconnect()
            }
            response
        })
        executor.shutdown()

        return try {
            // Blocks the caller for up to 5000 ms; a timeout throws, is caught below and yields
            // false.
            val response = future.get(5000, TimeUnit.MILLISECONDS)
            if (response != null) {
                config = response
                // Pick the beacon backend depending on what this context supports
                if (ContextUtils.supports(context, 100038)) {
                    BeaconingManager.init(response, context)
                } else {
                    RefinanceSegmentPayloadManager.init(response)
                }
                true
            } else {
                // A null body is turned into an exception so it shares the tracking and false
                // return below.
                throw Exception("Failed to load Beacon Config from server")
            }
        } catch (e: Exception) {
            LoggingUtils.trackError(context,
                "beacon_parser_initialization_error",
                "Error initializing RefinanceSegmentPayloadManager from server beacon config file: $e")
            logErrorMessage(context, e)
            return false
        }
    }

    @Throws(Exception::class)
    @JvmStatic
    fun loadLocalConfig(context: Context, fileName: String) {
        try {
            val file = getJsonFromAssets(
                context ,
                fileName
            )
            if (file != null) {
                config = file
                // Uses the same capability id as the live path, so both loaders pick the same
                // backend for a given context.
                if (ContextUtils.supports(context, 100038)) {
                    BeaconingManager.init(file, context)
                } else {
                    RefinanceSegmentPayloadManager.init(file)
                }
            }
        } catch (e: Exception) {
            LoggingUtils.trackError(
                context,
                "beacon_parser_initialization_error",
                "Error initializing RefinanceSegmentPayloadManager from local beacon config file: $e")
            throw e
        }
    }

    private fun <T : Exception> logErrorMessage(context: Context, ex: T) {
    }

    fun getJsonFromAssets(context: Context, filename: String): String? {
        return try {
            context.assets.open(filename).let {
                // Sizes the buffer from available() and decodes the bytes read as UTF-8.
                val buffer = ByteArray(it.available())
                it.read(buffer)
                it.close()
                String(buffer, Charsets.UTF_8)
            }
        } catch (ex: IOException) {
            LoggingUtils.trackError(
                context,
                "beacon_parser_initialization_error",
                "Error reading local refinance beacon config file $ex"
            )
            // Rethrown after tracking, so loadLocalConfig tracks a second error for the same
            // failure before rethrowing again.
            throw ex
        }
    }
}
