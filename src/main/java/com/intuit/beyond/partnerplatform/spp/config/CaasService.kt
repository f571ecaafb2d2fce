/*
 * Loads a configuration of service endpoints once per process, first from a remote JSON document
 * fetched within three seconds and otherwise from a bundled asset file. provideContext stores the
 * context and environment, and the lazy URL and file name are derived from that environment. The
 * lazy config property then runs loadLiveConfig and, if needed, loadLocalConfig, with failures
 * logged and reported as tracking events.
 */
package com.intuit.beyond.partnerplatform.spp.config

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.intuit.beyond.partnerplatform.spp.ApplicationContext
import com.intuit.beyond.partnerplatform.spp.logging.reporter.Reporter
import com.intuit.beyond.partnerplatform.spp.logging.reporter.TrackingEvent
import com.intuit.spc.authorization.dto.IdentityEnvironment
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Service that allows you to fetch a static live config from a remote CaaS url, or from the local config file within the assets folder
 */
class CaasService {
    companion object {

        private var context: Context? = null
        /**
         * Defaults to E2E, so without provideContext both the URL and the asset name take their
         * non-production choice.
         */
        private var environment: IdentityEnvironment? = IdentityEnvironment.E2E

        /**
         * With this deserializer, any parse fails with JsonParseException when endpoints or either
         * endpoint string is absent, so incomplete JSON counts as a load failure.
         */
        private val gson = GsonBuilder()
            .registerTypeAdapter(CaasResponse::class.java, CaasResponseDeserializer())
            .create()

        /**
         * Evaluated once on first use: only PROD picks the production URL, while E2E or a null
         * environment pick the preprod one.
         */
        private val caasUrl: String by lazy {
           if(environment == IdentityEnvironment.PROD) "https://config-cdn.example/client_offers_android-prod.json"
           else "https://config-cdn.example/client_offers_android-preprod.json"
        }

        private val configFileName: String by lazy {
            if(environment == IdentityEnvironment.PROD) "ConfigProd" else "ConfigE2E"
        }

        /**
         * Cached after the first access, and a null live result falls back to the local file; a
         * throwing lazy initializer is retried on the next access, so a local failure is not
         * cached.
         */
        @JvmStatic
        val config : CaasResponse by lazy {
            loadLiveConfig() ?: loadLocalConfig()
        }


        /**
         * @param context application context to get assets from.
         */
        @JvmStatic
        fun provideContext(context: Context) {
            this.context = context
            // A context that is not an ApplicationContext sets environment to null, which counts
            // as non-production; call this before config is first read, because the lazy values
            // capture the environment once.
            this.environment = (context as? ApplicationContext)?.environment
        }

        internal fun loadLiveConfig(): CaasResponse? {
            // The request runs on its own thread so the caller can bound the wait.
            val executor = Executors.newSingleThreadExecutor()
            var caasResponse: CaasResponse? = null

            val future = executor.submit(Callable {
                val liveUrl = URL(caasUrl)

                with(liveUrl.openConnection() as HttpURLConnection) {
                    // Only a 2xx status yields the body; any other status logs the error body and
                    // returns null, which parses to a null response and triggers the local
                    // fallback.
                    if (responseCode in 200..299) {
                        BufferedReader(InputStreamReader(inputStream)).use { it.readText() }
                    } else {
                        Log.e(
                            "CaasService",
                            "Request to CaaS failed with error message " + errorStream?.let { stream -> BufferedReader(InputStreamReader(stream)).use { it.readText() } }
                        )
                        null
                    }
                }
            })
            // No new tasks are accepted, but the submitted request may still finish.
            executor.shutdown()

            try {
                // A slow server raises TimeoutException; exceptions thrown inside the request
                // arrive wrapped in ExecutionException.
                val result = future.get(3, TimeUnit.SECONDS)

                caasResponse = gson.fromJson(result, CaasResponse::class.java)

                if (caasResponse != null) {
                    Log.i("CaasService", "Config successfully parsed from CaaS")
                }
            } catch (e: Exception) {
                when (e) {
                    is JsonSyntaxException, is JsonParseException -> {
                        Log.e("CaasService", "JsonException with error message: " + e.message)
                    }
                    is CancellationException -> {
                        Log.e("CaasService", "CancellationException with error message: " + e.message)
                    }
                    is ExecutionException -> {
                        Log.e("CaasService", "ExecutionException with error message: " + e.message)
                    }
                    is InterruptedException -> {
                        Log.e("CaasService", "InterruptedException with error message: " + e.message)
                    }
                    is TimeoutException -> {
                        Log.e("CaasService", "TimeoutException with error message: " + e.message)
                    }
                    else -> Log.e("CaasService", "Exception with error message: " + e.message)
                }
                // Every failure, including a missing required field, is reported as "caasLive" and
                // returns null, so config falls back to the asset file.
                trackLoadError(e.javaClass.getSimpleName(), e.message, "caasLive", environment?.toString())
                return null
            }

            return caasResponse
        }

        internal fun loadLocalConfig(): CaasResponse {
            val inputStream = context?.assets?.open(configFileName)
            val result = inputStream?.bufferedReader(Charsets.UTF_8).use { it?.readText() }

            try {
                val conf = gson.fromJson(result, CaasResponse::class.java)

                if (conf != null) {
                    Log.e("CaasService", "Config successfully parsed from local file")
                }

                return conf
            } catch (e: Exception) {
                Log.e("CaasService", "Failed to parse local file config; error=" + e.message)
                trackLoadError(e.javaClass.getSimpleName(), e.message, "caasLocal", environment?.toString())
                // Rethrown after reporting because no further fallback exists; the exception
                // escapes the config initializer.
                throw e
            }
        }

        private fun trackLoadError(exceptionType: String?, exceptionMessage: String?, source: String, environment: String?) {
            // Events are sent only after a context has been provided; otherwise the failure is
            // only logged.
            context?.let {
                val event = TrackingEvent("caas_load_failure")
                event.addProp("exceptionType", exceptionType)
                event.addProp("exceptionMessage", exceptionMessage)
                event.addProp("source", source)
                event.addProp("environment", environment)
                Reporter.reportEvent(it, event)
            }
        }
    }

}
