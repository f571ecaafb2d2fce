/*
 * Sets up the Refinance beaconing parser. launchConfig reuses the configuration cached in
 * RefinanceBeaconConfigurationService when both that cache and a context exist. Otherwise
 * configure loads the bundled asset and then starts a server refresh through loadConfig.
 */
package com.intuit.beyond.library.common.analytics

import android.content.Context
import android.util.Log
import com.intuit.beyond.library.BuildConfig
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.EndPoint
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object RefinanceBeaconConfig: BeaconConfigInterface, CoroutineScope {
    /**
     * One job backs every coroutine launched by loadConfig.
     */
    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    private fun getEnvironment(): IdentityEnvironment {
        // The match is case-insensitive, so "Release" maps to PROD, while any other build type,
        // for example "debug", maps to E2E.
        return if (BuildConfig.BUILD_TYPE.equals("release", true)
        ) {
            IdentityEnvironment.PROD
        } else {
            IdentityEnvironment.E2E
        }
    }

    fun initBeaconConfig(context: Context?, defaultFileName: String) {
        context?.let {
            // Runs synchronously on the caller's thread, and any exception from the asset load
            // reaches the caller.
            RefinanceBeaconConfigurationService.loadLocalConfig(it, defaultFileName)
        } ?: kotlin.run { Log.e(this.getTAG(), "Segment_Event: error initializing refinance beaconing parser from local.") }
    }

    override fun loadConfig(context: Context?, endpointUrl: String) {
        // Returns at once; the network fetch runs on an IO thread.
        launch(Dispatchers.IO) {
            context?.let {
                if (!RefinanceBeaconConfigurationService.loadLiveConfig(it, endpointUrl)) {
                    Log.e(this.getTAG(), "Segment_Event: error initializing refinance beaconing parser from server.")
                }
            } ?: kotlin.run { Log.e(this.getTAG(), "Segment_Event: error initializing refinance beaconing parser from server (null context).") }
        }
    }

    /**
     * When safeLet yields null, for instance because of a null context or no cached config,
     * configure takes over.
     */
    fun launchConfig(context: Context?) {
        // initialize beacon parser with cached config if any
        safeLet(RefinanceBeaconConfigurationService.config, context) { config , ctx ->
            BeaconingManager.init(config, ctx)
        } ?: run {
            configure(context)
        }
    }

    /**
     * The bundled asset is loaded synchronously first, then loadConfig returns at once while the
     * server request runs in the background.
     */
    private fun configure(context: Context?) {
        // load the beacon config from the local asset
        RefinanceBeaconConfig.initBeaconConfig(context, "mortgage/refinance/analytics/RefinanceBeaconConfiguration.json")

        // make network call to update beacon config with the latest
        RefinanceBeaconConfig.loadConfig(context, EndPoint.get(getEnvironment(), 22))
    }
}
