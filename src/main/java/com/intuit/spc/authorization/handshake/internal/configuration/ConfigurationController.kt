/*
 * Keeps an in-memory resolved auth client configuration, built by laying server-fetched JSON over
 * a bundled default file, with offering, package and device overrides applied to each. init stores
 * identifiers taken from the client's context. Once per process it then loads the cached file or
 * the defaults and starts a ten-minute fetch timer. It also registers for process foreground
 * events, which fetch again when the last attempt is over ten minutes old. Each fetch writes the
 * response to a per-environment cache file and rebuilds config, and any failure falls back to the
 * cache or the defaults. The etag sent with requests is stored only through handleResponseHeaders.
 */
package com.intuit.spc.authorization.handshake.internal.configuration

import android.os.Handler
import android.os.Looper
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.Gson
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.DeviceInfo
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.authmetrics.AuthMetricsConfiguration
import com.intuit.spc.authorization.handshake.internal.http.requests.retrieveConfiguration
import java.io.File
import java.io.InputStreamReader
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import okhttp3.Headers

object ConfigurationController : LifecycleObserver, CoroutineScope {
    /**
     * A one-thread pool, so coroutines launched from the timer and from foreground events never
     * run their code in parallel, though they can interleave at suspension points.
     */
    override val coroutineContext: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val gson = Gson()
    /**
     * Reading this before init has run throws; a successful init always assigns it synchronously
     * through useLocalConfiguration.
     */
    lateinit var config: ResolvedAuthClientConfiguration
        private set
    private lateinit var timer: Timer
    /**
     * Makes later init calls refresh the stored identifiers without reloading config, adding a
     * second timer or registering the observer again.
     */
    private var isTimerStarted = false
    private lateinit var deviceId: String
    private lateinit var packageName: String
    private lateinit var offeringId: String
    private lateinit var cacheFileUrl: String
    private lateinit var authClient: AuthorizationClient
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Starts at 0, so the first foreground event always fetches unless the timer has already made
     * an attempt.
     */
    private var lastRetrievedTimestamp: Long = 0

    @JvmStatic
    fun init(client: AuthorizationClient) {
        // Any exception is logged and swallowed, which can leave later lateinit fields and config
        // unset.
        try {
            authClient = client
            deviceId = DeviceInfo.getDeviceId(authClient.contextInternal)
            packageName = authClient.contextInternal.applicationContext.packageName
            offeringId = authClient.offeringId
            sharedPreferences =
                authClient.contextInternal.getSharedPreferences("AuthClientConfiguration", Context.MODE_PRIVATE)
            // The identity environment is part of the file name, so each environment keeps its own
            // cache.
            cacheFileUrl = "auth_config_cache-${authClient.configurationUtilInternal.identityEnvironment}.json"
            initializeOnce()
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }
    }

    private fun initializeOnce() {
        if (!isTimerStarted) {
            isTimerStarted = true
            // Use local configuration before retrieving
            // Otherwise, use defaults
            useLocalConfiguration()
            // Create a timer
            this.timer = Timer()
            // Schedule to call the server every 10 minutes
            this.timer.schedule(object : TimerTask() {
                override fun run() {
                    launch {
                        retrieveConfiguration()
                    }
                }
            }, 0, 600_000)
            // Observe the app lifecycle from the main thread to detect when the app has entered the foreground
            Handler(Looper.getMainLooper()).post {
                ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun appEnteredForeground() {
        // Only retry if more than 10 minutes since last retrieval
        if (System.currentTimeMillis() - lastRetrievedTimestamp > 600_000) {
            launch {
                retrieveConfiguration()
            }
        }
    }

    /**
     * Returns the stored etag only when a cache file exists, and an empty string otherwise, so a
     * stored etag is never sent when there is no cached body to go with it.
     */
    private fun getETag(): String {
        if (cacheFileExists()) {
            val eTag = sharedPreferences.getString("etag", "")
            return eTag.toString()
        }
        return ""
    }

    suspend fun retrieveConfiguration(): ResolvedAuthClientConfiguration {
        return try {
            // Set before the request, so failed attempts also count toward the foreground
            // ten-minute throttle.
            lastRetrievedTimestamp = System.currentTimeMillis()
            val configJSON = authClient.httpClientInternal.retrieveConfiguration(
                "authclient-android.json",
                getETag()
            )
            val configString = configJSON.toString()
            // The response is cached before it is parsed. If parsing then throws, the catch
            // reloads this same file, fails, deletes it and falls back to defaults.
            writeToCache(configString)
            updateConfiguration(configString)
            config
        } catch (e: Exception) {
            // Network, parse or write failures all land here, so callers always get a config
            // object rather than an exception.
            useLocalConfiguration()
            config
        }
    }

    fun handleResponseHeaders(headers: Headers) {
        val newETag = headers["etag"]
        // A missing or blank header keeps the previous etag. apply() commits the change
        // asynchronously.
        if (!newETag.isNullOrBlank()) {
            with(sharedPreferences.edit()) {
                putString("etag", newETag)
                apply()
            }
        }
    }

    private fun cacheFileExists(): Boolean {
        val file = File(authClient.contextInternal.filesDir.absolutePath, cacheFileUrl)
        return file.exists()
    }

    private fun writeToCache(configString: String) {
        authClient.contextInternal.openFileOutput(
            cacheFileUrl,
            Context.MODE_PRIVATE
        ).use { it.write(configString.toByteArray()) }
    }

    private fun useLocalConfiguration() {
        if (cacheFileExists()) {
            try {
                updateConfiguration(getCacheConfiguration())
            } catch (e: Exception) {
                Logger.getInstance().log(e)
                Logger.getInstance()
                    .logDebug("Error reading local cache configuration. Deleting local cache configuration. Using default configuration")
                // Delete malformed cache
                File(authClient.contextInternal.filesDir.absolutePath, cacheFileUrl).delete()
                useDefaultConfiguration()
            }
        } else {
            Logger.getInstance().logDebug("No local cache configuration. Using default configuration")
            useDefaultConfiguration()
        }
    }

    /**
     * The fetched and default documents are each flattened with their own overrides first, then
     * merged with the defaults as the base.
     */
    private fun updateConfiguration(configString: String) {
        val clientConfig =
            gson.fromJson(configString, ResolvedAuthClientConfiguration.AuthClientConfig::class.java)
        // The defaults are passed as merge's map1 below, so fetched keys that are missing from the
        // default file are discarded.
        val fetchedConfigMap = flattenConfig(clientConfig)
        val defaultClientConfig = gson.fromJson(
            getDefaultConfiguration(),
            ResolvedAuthClientConfiguration.AuthClientConfig::class.java
        )
        val defaultConfigMap = flattenConfig(defaultClientConfig)
        // Serializing the merged map and parsing it back turns the untyped map into the typed
        // configuration.
        config =
            gson.fromJson(gson.toJson(merge(defaultConfigMap, fetchedConfigMap)), ResolvedAuthClientConfiguration::class.java)
    }

    private fun useDefaultConfiguration() {
        config = try {
            val clientConfig = gson.fromJson(
                getDefaultConfiguration(),
                ResolvedAuthClientConfiguration.AuthClientConfig::class.java
            )
            val config = flattenConfig(clientConfig)
            gson.fromJson(gson.toJson(config), ResolvedAuthClientConfiguration::class.java)
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            Logger.getInstance().logDebug("Error reading default configuration")
            // Last resort when even the bundled file cannot be read: zeros, false and empty
            // strings throughout.
            ResolvedAuthClientConfiguration(
                AuthMetricsConfiguration(0, 0, 0f, false),
                FidoConfiguration(false),
                PrivacyStatementAnnouncementConfiguration(false, "", "", "")
            )
        }
    }

    /**
     * Later merges win, so precedence is device over package over offering over base config.
     * Missing sections count as empty maps.
     */
    private fun flattenConfig(authClientConfig: ResolvedAuthClientConfiguration.AuthClientConfig): Map<String, Any> {
        val config: HashMap<String, Any>? = authClientConfig.config
        val deviceOverrides: HashMap<String, Any>? =
            authClientConfig.overrides?.deviceId?.get(deviceId)?.config

        val packageOverrides: HashMap<String, Any>? =
            authClientConfig.overrides?.packageName?.get(packageName)?.config

        val offeringIdOverrides: HashMap<String, Any>? =
            authClientConfig.overrides?.offeringId?.get(offeringId)?.config

        return merge(
            merge(
                merge(config ?: HashMap(), offeringIdOverrides ?: HashMap()),
                packageOverrides ?: HashMap()
            ), deviceOverrides ?: HashMap()
        )
    }

    /**
     * Only map1's keys appear in the result. For example, map1 {a:1, b:{x:1,y:2}} and map2
     * {b:{x:5}, c:3} give {a:1, b:{x:5,y:2}}, and c is dropped. Nested maps merge recursively, and
     * otherwise map2's value wins whenever it is non-null.
     */
    private fun merge(map1: Map<String, Any>, map2: Map<String, Any>): Map<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        for (key in map1.keys) {
            if (map1[key] is Map<*, *> && map2[key] is Map<*, *>) {
                map[key] =
                    merge((map1[key] as Map<String, Any>), (map2[key] as Map<String, Any>))
            } else {
                map[key] = map2[key] ?: map1[key]!!
            }
        }
        return map
    }

    private fun getCacheConfiguration(): String {
        // use closes the stream even if reading throws. A missing file throws, and
        // useLocalConfiguration's catch handles that.
        return authClient.contextInternal.openFileInput(cacheFileUrl).use {
            InputStreamReader(it, Charsets.UTF_8).buffered().readText()
        }
    }

    private fun getDefaultConfiguration(): String {
        // Reads the bundled raw resource. In useDefaultConfiguration a failure here leads to the
        // hardcoded fallback, while in updateConfiguration it propagates to the caller.
        return authClient.contextInternal.resources.openRawResource(R.raw.auth_config_default).use {
            InputStreamReader(it, Charsets.UTF_8).buffered().readText()
        }
    }
}
