/*
 * Loads a config object of the caller's chosen class either from a URL or from an app asset,
 * parsing it with Gson and a CaasResponseDeserializer registered for that class. The remote path
 * runs the HTTP request on a one-off single-thread executor, waits at most 1500 ms, and turns
 * every failure into a logged null. The asset path logs its failures and then rethrows them.
 */
package com.intuit.beyond.library.config

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.intuit.beyond.library.tracking.visibility.DetailedLog
import com.intuit.beyond.library.util.getTAG
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object CaasService {

    private lateinit var gson: Gson

    @JvmStatic
    fun <T> loadLiveConfig(context: Context, configUrl: String, mappingClass: Class<T>): T? {
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(Callable {
            var response: String? = null
            var responseCode: Int? = null
            var conn: HttpURLConnection? = null

            try {
                val url = URL(configUrl)
                conn = url.openConnection() as? HttpURLConnection
                // Reading responseCode sends the request; a failure here leaves conn or
                // responseCode null, which sends control to the error branch below with a null
                // error text.
                responseCode = conn?.responseCode
            } catch (ex: Exception) {
                logErrorMessage(context, ex)
            }

            val successCodes = IntRange(200, 299)
            try {
                // Only 200 to 299 counts as success; for example a 404 reads the error stream for
                // the log and leaves response null.
                if (responseCode != null && successCodes.contains(responseCode)) {
                    // Response code is in the successful range, read response from input stream
                    response = BufferedReader(InputStreamReader(conn?.inputStream)).use { it.readText() }
                } else {
                    // Request was not successful, read error from error stream
                    val error = conn?.errorStream?.let { stream ->
                        BufferedReader(InputStreamReader(stream)).use { it.readText() }
                    }
                    DetailedLog.e(
                        context,
                        getTAG(CaasService),
                        "Request to CaaS failed with error message $error"
                    )
                }
            } finally {
                // Runs even if reading throws; that exception then surfaces from future.get as an
                // ExecutionException and is caught below.
                conn?.disconnect()
            }
            return@Callable response
        })
        // Lets the submitted task finish while accepting no further work, so the thread ends once
        // the request does.
        executor.shutdown()

        var config: T?

        return try {
            // Wait at most 1500 ms for the config request
            val configString = future.get(1500L, TimeUnit.MILLISECONDS)

            val gson =
                GsonBuilder().registerTypeAdapter(mappingClass, CaasResponseDeserializer<T>())
                    .create()

            // A null body makes Gson return null, which becomes a ParseException; JSON missing a
            // required field throws JsonParseException from the deserializer.
            config = gson.fromJson<T>(configString, mappingClass)

            if (config == null) {
                throw ParseException(filename = configUrl)
            }

            DetailedLog.i(context, getTAG(this), "Config successfully parsed from CaaS")
            config
        } catch (ex: Exception) {
            // Interrupts the request if it is still running, as after a timeout.
            future.cancel(true)
            logErrorMessage(context, ex)
            null
        }
    }

    @JvmStatic
    fun <T> loadLocalConfig(context: Context, fileName: String, mappingClass: Class<T>): T {
        // Unlike loadLiveConfig, failures are rethrown, so callers must catch a missing asset or a
        // parse error.
        return try {
            val buffer =
                context.assets?.open(fileName)?.bufferedReader()?.use {
                    it.readText()
                }
            val gson =
                GsonBuilder().registerTypeAdapter(mappingClass, CaasResponseDeserializer<T>())
                    .create()
            val config = (gson.fromJson<T>(buffer, mappingClass)
                ?: throw ParseException(filename = fileName))
            DetailedLog.i(
                context,
                getTAG(CaasService),
                "Config successfully parsed from $fileName file."
            )
            config
        } catch (ex: Exception) {
            DetailedLog.e(
                context, getTAG(this),
                "Failed to parse local config in $fileName file. Error: ${ex.message}"
            )
            throw ex
        }
    }

    private fun <T : Exception> logErrorMessage(context: Context, ex: T) {
        DetailedLog.e(
            context,
            getTAG(this),
            "${ex::class.java.simpleName} with error message: ${ex.message}"
        )
    }

    class ParseException(filename: String? = null) :
        Exception("Failed to parse a config from filename or URL ($filename).")
}
