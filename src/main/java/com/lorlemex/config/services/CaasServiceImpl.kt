/*
 * Fetches feature configs through the app shell's remote configuration delegate and parses them
 * with Gson and a CaasResponseDeserializer that checks them against defaults from an asset file.
 * Each outcome is reported as a sharedCaasEvent through Reporter. Remote loading hands its result
 * to a callback, with null on failure. Local loading reads an asset file on the calling thread and
 * returns the parsed object or rethrows the error. The HTTP connection and stream-reading helpers
 * stand alone and are not called by either loader.
 */
package com.lorlemex.config.services

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.appshell.core.AppShellManager
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

@Suppress("BlockingMethodInNonBlockingContext")
object CaasServiceImpl : ICaasService {
    private lateinit var gson: Gson

    /**
     *  Loads a configuration from CaaS using [configUrl]. The function will also load default values
     *  from the [configFileName] file in assets, which are checked against the remote config.
     *
     *  @param configUrl is a CaaS URL for the feature's config
     *  @param configFileName file in asset directory in which the default values are located
     *  @param mappingClass is the class that the gson should map the field to
     *  @param callback called with the parsed config, or with null if loading fails
     */
    override fun <T : Any> loadLiveConfig(
        context: Context,
        configUrl: String,
        configFileName: String,
        mappingClass: Class<T>,
        callback: (T?) -> Unit
    ) {
        // If the app shell has no sandbox or no remote configuration delegate, the ?. chain stops
        // here and the callback is never invoked.
        AppShellManager.getInstance(context).sandbox?.remoteConfigurationDelegate?.fetchConfigurationWithUrl(
            configUrl,
            object : ICompletionCallback<JSONObject?> {
                @Suppress("TooGenericExceptionCaught")
                override fun onSuccess(jsonObject: JSONObject?) {
                    // Records that the config was handed over, so an exception thrown later by the
                    // callback or by trackEvent does not cause a second callback call with null.
                    var delivered = false
                    try {
                        // The deserializer loads the asset defaults from configFileName when it is
                        // built, so a missing or unparsable asset throws into the catch below and
                        // null is delivered.
                        val gson = GsonBuilder()
                            .registerTypeAdapter(
                                mappingClass,
                                CaasResponseDeserializer<T>(
                                    configFileName,
                                    context,
                                    false,
                                    mappingClass
                                )
                            )
                            .create()
                        // A null jsonObject gives a null string, which Gson turns into a null
                        // result; the next line converts that into a ParseException.
                        val configObject: T? =
                            gson.fromJson(jsonObject?.toString(), mappingClass)
                        configObject ?: throw ParseException(configUrl)
                        delivered = true
                        callback.invoke(configObject)
                        trackEvent(context, "Config successfully parsed from CaaS")
                    } catch (e: Exception) {
                        logErrorMessage(context, e)
                        if (!delivered) callback.invoke(null)
                    }
                }

                // The callback runs before the event is reported, and the logged message reads
                // null when appShellError is null.
                override fun onFailure(appShellError: AppShellError?) {
                    callback.invoke(null)
                    trackEvent(
                        context,
                        "Request to CaaS failed with error message ${appShellError?.mMessage}"
                    )
                }
            })
    }

    @Throws(IOException::class)
    override fun getHttpConnection(configUrl: String): HttpURLConnection? {
        // Returns null instead of throwing when the URL opens a connection that is not HTTP, for
        // example a file: URL.
        return URL(configUrl).openConnection() as? HttpURLConnection
    }

    fun readInputStream(conn: HttpURLConnection?): String {
        // Reads the whole response body as text using the default charset; a null conn makes the
        // InputStreamReader constructor throw.
        val reader = BufferedReader(InputStreamReader(conn?.getInputStream()))
        return reader.readText()
    }

    /**
     * Reads the body of an error response; getErrorStream returns null when there is none, and the
     * reader constructor then throws.
     */
    fun readErrorStream(conn: HttpURLConnection?): String {
        val reader = BufferedReader(InputStreamReader(conn?.getErrorStream()))
        return reader.readText()
    }

    override fun <T : Any> loadLocalConfig(context: Context, fileName: String, mappingClass: Class<T>): T {
        try {
            // A null asset manager leaves jsonString null, which Gson maps to null and the check
            // below turns into a ParseException.
            val inputStream = context.assets?.open(fileName)
            val jsonString: String? = inputStream?.let { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
            }
            // With isLocal true and no file name, the deserializer skips the defaulted-primitive
            // check and has no local defaults to compare against.
            val gson = GsonBuilder()
                .registerTypeAdapter(
                    mappingClass,
                    CaasResponseDeserializer<T>(context = context, isLocal = true, mappingClass = mappingClass)
                )
                .create()
            val configObject: T? = gson.fromJson(jsonString, mappingClass)
            configObject ?: throw ParseException(fileName)
            trackEvent(context, "Config successfully parsed from $fileName file.")
            return configObject
        } catch (e: Exception) {
            // The failure is reported and then the same exception is rethrown, so callers such as
            // the CaasResponseDeserializer constructor receive it.
            trackEvent(
                context,
                "Failed to parse local config in $fileName file. Error: ${e.message}"
            )
            throw e
        }
    }

    /**
     * Reports the exception's simple class name and message, for example "ParseException with
     * error message: Failed to parse a config ...".
     */
    private fun <T : Exception> logErrorMessage(context: Context, ex: T) {
        trackEvent(
            context,
            "${ex::class.java.simpleName} with error message: ${ex.message}"
        )
    }

    /**
     * Every event uses the same name, sharedCaasEvent, so only the message property tells them
     * apart.
     */
    fun trackEvent(context: Context, message: String) {
        val event = Event("sharedCaasEvent")
        event.addProp("message", message)
        Reporter.getInstance(context).reportEvent(event)
    }

    /**
     * The file name or URL is placed in the message; a null filename appears as "(null)".
     */
    class ParseException(filename: String? = null) :
        Exception("Failed to parse a config from filename or URL ($filename).")
}
