/*
 * Fetches a config JSON from a URL on a background thread and maps it to the requested class
 * through Gson with CaasResponseDeserializer. It can also parse a bundled asset file the same way.
 * The live path logs and returns null on any failure: connection error, non-2xx status, timeout or
 * parse error. The local path logs and rethrows instead. Building the live deserializer itself
 * calls loadLocalConfig with configFileName, so each live load also parses the bundled asset to
 * supply values for missing fields.
 */
package com.intuit.beyond.library.config.services

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.intuit.beyond.library.common.utils.HttpRequestUtil
import com.intuit.beyond.library.config.utils.CaasResponseDeserializer
import com.intuit.beyond.library.tracking.utils.DetailedLog
import com.lorlemex.util.getTAG
import java.net.HttpURLConnection
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * CaasService loads config from CaaS
 */
object CaasService {

    /**
     * Public and mutable, so any caller can swap the HTTP helper used by every later live load.
     */
    var httpRequestUtil = HttpRequestUtil()
    /**
     * Bounds only the wait for the future; the background request is not cancelled when the wait
     * times out.
     */
    private const val TIMEOUT_MS = 1500L
    private lateinit var gson: Gson

    /**
     * Load config data from CaasService
     */
    @JvmStatic
    fun <T : Any> loadLiveConfig(context: Context, configUrl: String, configFileName: String, mappingClass: Class<T>): T? {
        // A new single-thread executor is created on every call.
        val executor = Executors.newSingleThreadExecutor()
        val responseFuture = executor.submit<String> {
            var connection: HttpURLConnection? = null
            // Stays 0, or becomes null with no connection, when the connection step throws; either
            // value fails the 2xx check and takes the error branch.
            var statusCode: Int? = 0
            try {
                connection = httpRequestUtil.getHttpConnection(configUrl)
                statusCode = connection?.responseCode
            } catch (e: Exception) {
                logErrorMessage(context, e)
            }
            try {
                // For example, 204 reads the body, while 404 or 500 logs the error stream and
                // yields null.
                if (statusCode in (200..299)) {
                    httpRequestUtil.readInputStream(connection)
                } else {
                    // The error stream is read only when the connection reports one; otherwise the
                    // logged message is null.
                    val serverEventStatusMessage = connection?.errorStream?.let { httpRequestUtil.readErrorStream(connection) }
                    DetailedLog.e(context, getTAG(CaasService), "Request to CaaS failed with error message $serverEventStatusMessage")
                    // A null result reaches gson.fromJson as null, which returns null and so
                    // raises ParseException below.
                    null
                }
            } finally {
                // Runs on both branches, even if reading the stream throws.
                connection?.disconnect()
            }
        }
        // Accepts no further tasks but lets the submitted one finish, so the thread ends after it.
        executor.shutdown()
        return try {
            // A TimeoutException, or an ExecutionException from the task, lands in the catch
            // below.
            val response = responseFuture.get(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            val gson = GsonBuilder()
                .registerTypeAdapter(mappingClass, CaasResponseDeserializer(configFileName, context, mappingClass = mappingClass))
                .create()
            val config = gson.fromJson(response, mappingClass) ?: throw ParseException(configUrl)
            DetailedLog.i(context, getTAG(CaasService), "Config successfully parsed from CaaS")
            config
        } catch (e: Exception) {
            logErrorMessage(context, e)
            null
        }
    }


    /**
     * Load config data from a json file
     */

    @JvmStatic
    fun <T : Any> loadLocalConfig(context: Context, fileName: String, mappingClass: Class<T>): T {
        try {
            // If the asset is missing, the content becomes null, fromJson returns null and
            // ParseException is thrown.
            val inputStream = context.assets?.open(fileName)
            val inputStreamContent = inputStream?.bufferedReader()?.use { it.readText() }
            val gson = GsonBuilder()
                .registerTypeAdapter(mappingClass, CaasResponseDeserializer(isLocal = true, context = context, mappingClass = mappingClass))
                .create()
            val config = gson.fromJson(inputStreamContent, mappingClass) ?: throw ParseException(fileName)
            DetailedLog.i(context, getTAG(CaasService), "Config successfully parsed from $fileName file.")
            return config
        } catch (ex: Exception) {
            DetailedLog.e(context, getTAG(CaasService), "Failed to parse local config in $fileName file. Error: ${ex.message}")
            // Rethrown so that callers, including the live path's deserializer construction, see
            // the failure.
            throw ex
        }
    }

    private fun <T : Exception> logErrorMessage(context: Context, ex: T) {
        DetailedLog.e(context, getTAG(this@CaasService), "${ex::class.java.simpleName} with error message: ${ex.message}")
    }

    /**
     * Exception when parsing a config
     *
     * @param filename File name or url of the config
     */
    internal class ParseException(filename: String? = null) :
        Exception("Failed to parse a config from filename or URL ($filename).")
}
