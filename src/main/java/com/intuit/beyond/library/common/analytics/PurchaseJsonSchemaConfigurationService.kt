/*
 * Fetches a Purchase JSON schema over HTTP, or reads it from a bundled asset, and stores it in
 * PurchaseJsonSchemaConfig.jsonSchema. loadLiveConfig runs the request on a new single-thread
 * executor and waits at most 5000 ms. Failures are tracked and returned as false. loadLocalConfig
 * rethrows its failures after tracking them.
 */
package com.intuit.beyond.library.common.analytics

import android.content.Context
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.LoggingUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object PurchaseJsonSchemaConfigurationService {

    @JvmStatic
    @SuppressWarnings("TooGenericExceptionCaught")
    fun loadLiveConfig(context: Context, configUrl: String): Boolean {
        // Timeouts, interrupted waits and exceptions from the callable are all caught below and
        // produce false.
        return try {
            Executors.newSingleThreadExecutor().submit(Callable<String?> {
                var result: String? = null
                var urlConnection: HttpURLConnection? = null
                // If responseCode throws, this 0 remains and an opened connection is read through
                // its error stream.
                var statusCode: Int? = 0

                try {
                    val connection: URLConnection = URL(configUrl).openConnection()
                    if (connection is HttpURLConnection) {
                        urlConnection = connection
                    }
                    // Reading responseCode sends the request; for a non-HTTP URL this stays null
                    // and no stream is read.
                    statusCode = urlConnection?.responseCode
                } catch (ex: Exception) {
                    logErrorMessage(context, ex)
                }

                urlConnection?.let {
                    // Any 2xx status, such as 200, counts as success; null or non-2xx results are
                    // logged with the error body.
                    if (statusCode in 200..299) {
                        val reader = BufferedReader(InputStreamReader(InstrumentationCallbacks.getInputStream(it)))
                        result = reader.readText()
                    } else {
                        val reader = BufferedReader(InputStreamReader(InstrumentationCallbacks.getErrorStream(it)))
                        val error = reader.readText()
                        LoggingUtils.trackError(context, "beacon_parser_initialization_error", "Request for json schema (for Purchase) config file failed with error message $error")
                    }
                }
                result
            })[5000L, TimeUnit.MILLISECONDS]?.let {
                // jsonSchema is only overwritten on success, so a failed refresh keeps the earlier
                // value.
                PurchaseJsonSchemaConfig.jsonSchema = it
                true
            } ?: run {
                // A null body becomes an exception so that it shares the tracking and false return
                // below.
                throw Exception("Failed to load Beacon Config from server")
            }
        } catch (ex: Exception) {
            LoggingUtils.trackError(context, "beacon_parser_initialization_error", "Error initializing json schema (for Purchase), from server beacon config file: $ex")
            logErrorMessage(context, ex)
            false
        }
    }

    /**
     * Loads the json schema bundled in the app assets.
     */
    @JvmStatic
    fun loadLocalConfig(context: Context, fileName: String) {
        try {
            // getJsonFromAssets either returns text or throws, so this block runs on every
            // successful read.
            getJsonFromAssets(context, fileName)?.let { jsonString ->
                PurchaseJsonSchemaConfig.jsonSchema = jsonString
            }
        } catch (ex: Exception) {
            LoggingUtils.trackError(context, "beacon_parser_initialization_error", "Error initializing json schema (for Purchase), from local beacon config file: $ex")
            throw ex
        }
    }

    @Throws(java.io.IOException::class)
    fun getJsonFromAssets(context: Context, filename:String): String? {
        try {
            val input = context.assets.open(filename)
            // available() is used as the whole asset length and filled by one read, then decoded
            // with the default charset.
            val buffer = ByteArray(input.available())
            input.read(buffer)
            input.close()
            return String(buffer)
        } catch (ex: java.io.IOException) {
            LoggingUtils.trackError(context, "beacon_parser_initialization_error", "Error reading local json schema (for Purchase) config file $ex")
            throw ex
        }
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    private fun <T: Exception> logErrorMessage(context: Context, ex: T) {
    }
}
