/*
 * Sets up marketplace beaconing in two phases. configure first loads the bundled config and the
 * validation schema from assets on the caller's thread. It then starts one IO coroutine that
 * fetches live copies from the release or preprod CDN. If the live config arrives,
 * BeaconingManager is initialized with it, and a live schema replaces the shared jsonSchema. Until
 * the live schema arrives with non-null data, readers of jsonSchema see the asset copy.
 */
package com.lorlemex.beaconing

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.lorlemex.beaconing.services.BeaconingConfigurationService
import com.lorlemex.util.CommonUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MarketplaceConfiguration(private val context: Context) :
    BeaconingConfiguration, CoroutineScope {

    /**
     * Parent of every coroutine launched through this scope, so cancelling it would stop any fetch
     * still pending.
     */
    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    companion object {
        /**
         * Shared by all instances, and written both by configure and by the IO coroutine. It stays
         * null before configure runs, and also stays null if the asset read returns null and the
         * live fetch fails.
         */
        var jsonSchema: String? = null
        const val SCHEMA_URL =
            "https://apps.cdn.example/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"
        const val PREPROD_SCHEMA_URL =
            "https://apps-preprod.cdn.example/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"

        @Volatile
        private var instance: MarketplaceConfiguration? = null

        /**
         * The volatile read skips the lock once an instance exists, and the second check inside
         * synchronized stops two threads from each creating one. Only the application context is
         * kept, so no Activity is retained.
         */
        fun getInstance(context: Context): MarketplaceConfiguration {
            return instance ?: synchronized(this) {
                instance ?: MarketplaceConfiguration(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Case-insensitive match on the build type. It is a var so tests can switch between release
     * and preprod URLs.
     */
    @VisibleForTesting
    var isRelease = "release".equals(BuildConfig.BUILD_TYPE, true)

    override fun configure() {
        BeaconingConfigurationService.getInstance(context)
            .loadLocalConfig("marketplace_beaconing.json")

        jsonSchema =
            CommonUtil.getJsonFromAssets(context, "smartmoney_beaconing_validation_schema.json")

        // The two fetches run one after the other in the same coroutine, so the schema download
        // starts only after the config fetch returns. A failure or null data in either leaves the
        // earlier state in place.
        launch(Dispatchers.IO) {
            BeaconingConfigurationService.getInstance(context).run {
                val url =
                    if (isRelease) {
                        "https://apps.cdn.example/automated-beaconing/mint-marketplace-beaconing/marketplace_beaconing.json"
                    } else {
                        "https://apps-preprod.cdn.example/automated-beaconing/mint-marketplace-beaconing/marketplace_beaconing.json"
                    }
                val resultString = loadLiveConfig(url, autoBeaconingComponent = "MarketplaceConfiguration")
                if (resultString is BeaconingConfigurationResult.Success) {
                    resultString.data?.let {
                        BeaconingManager.init(
                            it, context
                        )
                    }
                }
            }

            BeaconingConfigurationService.getInstance(context).run {
                val url = if (isRelease) SCHEMA_URL else PREPROD_SCHEMA_URL
                val resultString = loadLiveConfig(url, autoBeaconingComponent = "MarketplaceSchema")
                if (resultString is BeaconingConfigurationResult.Success) {
                    resultString.data?.let {
                        jsonSchema = it
                    }
                }
            }
        }
    }

}
