/*
 * Loads a beacon configuration, either fetched over HTTP or read from a bundled asset, stores the
 * text in config and passes it to BeaconingManager.init. loadLiveConfig runs the request on a new
 * single-thread executor and blocks its caller for at most 5000 ms. Every failure there is tracked
 * through LoggingUtils and reported as a false return. loadLocalConfig reads the asset through
 * getJsonFromAssets and rethrows any failure after tracking it.
 */
package com.intuit.beyond.library.common.analytics

import android.content.Context
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.LoggingUtils
import com.lorlemex.beaconing.BeaconingManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Service class to hold network call to fetch beacon configuration file
 */
object PurchaseBeaconConfigurationService {
    /**
     * Holds the last configuration text passed to BeaconingManager.init, and is null until a load
     * succeeds.
     */
    var config: String? = null

    @JvmStatic
    @SuppressWarnings("TooGenericExceptionCaught")
    fun loadLiveConfig(context: Context, configUrl: String): Boolean {
        // Timeouts, interrupted waits and exceptions thrown inside the callable (wrapped in
        // ExecutionException) all reach the outer catch, so this method returns false instead of
        // throwing.
        return try {
            // A new executor is created on each call; the callable returns the response body for a
            // 2xx status and null in every other case.
            Executors.newSingleThreadExecutor().submit(Callable<String?> {
                var result: String? = null
                var urlConnection: HttpURLConnection? = null
                // If reading responseCode throws, statusCode keeps this 0, so an opened connection
                // falls into the error-stream branch below.
                var statusCode: Int? = 0

                try {
                    val connection: URLConnection = URL(configUrl).openConnection()
                    if (connection is HttpURLConnection) {
                        urlConnection = connection
                    }
                    // Reading responseCode sends the request; for a non-HTTP URL urlConnection
                    // stays null, statusCode becomes null and nothing is read.
                    statusCode = urlConnection?.responseCode
                } catch (ex: Exception) {
                    logErrorMessage(context, ex)
                }

                urlConnection?.let {
                    // Any 2xx is success, for example 200 or 204; a null statusCode is never in
                    // the range.
                    if (statusCode in 200..299) {
                        val reader = BufferedReader(InputStreamReader(InstrumentationCallbacks.getInputStream(it)))
                        result = reader.readText()
                    } else {
                        val reader = BufferedReader(InputStreamReader(InstrumentationCallbacks.getErrorStream(it)))
                        val error = reader.readText()
                        LoggingUtils.trackError(context, "beacon_parser_initialization_error", "Request for purchase beacon config file failed with error message $error")
                    }
                }
                result
            })[5000L, TimeUnit.MILLISECONDS]?.let {
                config = it
                BeaconingManager.init(it, context)
                true
            } ?: run {
                // A null result, from a non-2xx status or a missing connection, is turned into an
                // exception so both failure paths share the catch below.
                throw Exception("Failed to load Beacon Config from server")
            }
        } catch (ex: Exception) {
            LoggingUtils.trackError(context, "beacon_parser_initialization_error", "Error initializing BeaconingManager for Purchase flow, from server beacon config file: $ex")
            logErrorMessage(context, ex)
            false
        }
    }

    /**
     * Initializes the beaconing manager with the config bundled in the app assets.
     */
    @JvmStatic
    fun loadLocalConfig(context: Context, fileName: String) {
        try {
            getJsonFromAssets(context, fileName)?.let { jsonString ->
                config = jsonString
                BeaconingManager.init(jsonString, context)
            }
        } catch (ex: Exception) {
            LoggingUtils.trackError(context, "beacon_parser_initialization_error", "Error initializing BeaconingManager for Purchase flow, from local beacon config file: $ex")
            // Unlike loadLiveConfig, the failure is rethrown, so callers must handle it.
            throw ex
        }
    }

    @Throws(java.io.IOException::class)
    fun getJsonFromAssets(context: Context, filename:String): String? {
        try {
            val input = context.assets.open(filename)
            // available() is taken as the full asset size and filled by a single read; the bytes
            // are decoded with the platform default charset.
            val buffer = ByteArray(input.available())
            input.read(buffer)
            input.close()
            return String(buffer)
        } catch (ex: java.io.IOException) {
            LoggingUtils.trackError(context, "beacon_parser_initialization_error", "Error reading local purchase beacon config file $ex")
            throw ex
        }
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    private fun <T: Exception> logErrorMessage(context: Context, ex: T) {
    }
}
