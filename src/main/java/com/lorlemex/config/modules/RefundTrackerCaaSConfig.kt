package com.lorlemex.config.modules

import android.content.Context
import com.lorlemex.config.BuildConfig
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.RefundTrackerCaaSResponse
import com.lorlemex.config.services.CaasService

object RefundTrackerCaaSConfig : ConfigInterface {
    lateinit var response: RefundTrackerCaaSResponse

    /**
     * Selection uses the build type, not the runtime environment. Any build type other than
     * "release" (case-insensitive) uses preprod.
     */
    private val isRelease = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
    /**
     * The URL and the local name both derive from isRelease, so they always point at the same
     * environment.
     */
    private val configUrl by lazy {
        if (isRelease) {
            "https://config-cdn.example/develop/flagship-android_refundTracker_prod.json"
        } else {
            "https://config-cdn-e2e.example/develop/flagship-android_refundTracker_preprod.json"
        }
    }

    private val localConfigName by lazy {
        if (isRelease) {
            "localCassConfigs/RefundTrackerClientConfigurationProd.json"
        } else {
            "localCassConfigs/RefundTrackerClientConfigurationPreprod.json"
        }
    }

    /**
     * Lets callers avoid the UninitializedPropertyAccessException thrown when response is read
     * before loadConfig assigns it.
     */
    fun isResponseInitialized(): Boolean {
        return ::response.isInitialized
    }

    /**
     * Side Effect: This method will modify global state
     *
     * There is no logic that will prevent `loadLiveConfig` from updating the state AFTER `loadLocalConfig` has finished.
     */
    override fun loadConfig(context: Context) {
        //local config is loaded first
        val localResponse = CaasService.loadLocalConfig(
            context = context,
            localConfigName = localConfigName,
            resultClass = RefundTrackerCaaSResponse::class.java
        )
        // Assigned before the live request, so response is initialized when loadConfig returns.
        response = localResponse

        CaasService.loadLiveConfig(
            context = context,
            configUrl = configUrl,
            localConfigName = localConfigName,
            resultClass = RefundTrackerCaaSResponse::class.java
        ) {
            //if liveResponse is null, keeps the local config instead
            response = it ?: localResponse
        }
    }
}
