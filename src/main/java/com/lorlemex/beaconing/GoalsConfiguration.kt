/*
 * Loads the goals beaconing configuration. The goals asset is loaded synchronously through
 * BeaconingConfigurationService. A coroutine on the IO dispatcher then fetches the live
 * configuration and hands non-null Success data to BeaconingManager.init, ignoring Error results.
 * A single instance per process is created from the application context. Release builds fetch the
 * release address, and every other build type fetches the preprod one.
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

class GoalsConfiguration(
    private val context: Context,
) : BeaconingConfiguration, CoroutineScope {

    companion object {
        @Volatile
        private var instance: GoalsConfiguration? = null

        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: GoalsConfiguration(
                    context.applicationContext
                ).also { instance = it }
            }
    }

    private var job = Job()
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var isRelease = "release".equals(BuildConfig.BUILD_TYPE, true)
    /**
     * Coroutines launched from this scope are children of job, even when launch supplies its own
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun configure() {
        BeaconingConfigurationService.getInstance(context)
            .loadLocalConfig("goals_beaconing.json")

        launch(Dispatchers.IO) {
            when (val config = BeaconingConfigurationService.getInstance(context)
                .loadLiveConfig(
                    if (isRelease)
                        "https://beacon-config.example/automated-beaconing/goals/analytics.json"
                    else
                        "https://beacon-config-preprod.example/automated-beaconing/goals/analytics.json",
                    "GoalsConfiguration"
                )) {
                is BeaconingConfigurationResult.Success -> {
                    // A Success that carries no data skips the init call.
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
