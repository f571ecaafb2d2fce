/*
 * Loads the core beaconing configuration in two stages. First, the bundled asset is handed to
 * BeaconingConfigurationService on the caller's thread. Then a coroutine on the IO dispatcher
 * fetches the live configuration and passes it to BeaconingManager.init, but only for a Success
 * whose data is non-null. One process-wide instance is kept, built from the application context so
 * that no activity is retained. The build type selects which live address is fetched.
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

class CoreConfiguration( //create a singleton instance for this.
    private val context: Context,
) : BeaconingConfiguration, CoroutineScope {

    companion object {
        @Volatile
        private var instance: CoreConfiguration? = null

        /**
         * Double-checked locking: the second read inside synchronized stops two threads that both
         * saw null from each building an instance.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: CoreConfiguration(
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
            .loadLocalConfig("overview_beaconing.json")

        launch(Dispatchers.IO) {
            when (val config = BeaconingConfigurationService.getInstance(context)
                .loadLiveConfig(
                    if (isRelease)
                        "https://beacon-config.example/automated-beaconing/mint-core/analytics.json"
                    else
                        "https://beacon-config-preprod.example/automated-beaconing/mint-core/analytics.json",
                    "CoreConfiguration"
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
