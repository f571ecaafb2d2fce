/*
 * Loads the FTU intent beaconing configuration. The bundled asset is loaded through
 * BeaconingConfigurationService on the caller's thread. A coroutine then fetches the live
 * configuration and passes non-null Success data to BeaconingManager.init, while an Error result
 * leads to no further call. One process-wide instance is kept, created from the application
 * context. The build type picks between the release and preprod live addresses.
 */
package com.lorlemex.beaconing

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.lorlemex.beaconing.services.BeaconingConfigurationService

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FTUIntentConfiguration( //create a singleton instance for this.
    private val context: Context
) : BeaconingConfiguration, CoroutineScope {

    companion object {
        @Volatile
        private var instance: FTUIntentConfiguration? = null

        /**
         * Double-checked locking on the volatile field, so concurrent first calls still yield a
         * single instance.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: FTUIntentConfiguration(
                    context.applicationContext
                ).also { instance = it }
            }
    }

    private var job = Job()
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var isRelease = "release".equals(BuildConfig.BUILD_TYPE, true)

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun configure() {
        BeaconingConfigurationService.getInstance(context)
            .loadLocalConfig("ftu_intent_beaconing.json")

        // Launched with the scope's own context, the class's Job plus Dispatchers.IO, so the live
        // fetch runs off the caller's thread.
        launch(coroutineContext) {
            when (val config = BeaconingConfigurationService.getInstance(context)
                .loadLiveConfig(
                    if (isRelease)
                        "https://beacon-config.example/automated-beaconing/ftu/analytics.json"
                    else
                        "https://beacon-config-preprod.example/automated-beaconing/ftu/analytics.json",
                    "FTUIntentConfiguration"
                )) {
                is BeaconingConfigurationResult.Success -> {
                    config.data?.let {
                        BeaconingManager.init(
                            it, context
                        )
                    }
                }
                is BeaconingConfigurationResult.Error -> Unit
            }
        }
    }
}
