/*
 * Sets up purchase beaconing. launchConfig passes an already loaded configuration and the context
 * to BeaconingManager.init; otherwise it falls back to configure, which loads the bundled purchase
 * file and then requests the live one. The object is its own coroutine scope on Dispatchers.IO
 * with a single Job, so each live load runs in the background and the caller returns at once.
 */
package com.intuit.beyond.library.common.analytics

import android.content.Context
import android.util.Log
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.EndPoint
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object PurchaseBeaconConfig : BeaconConfigInterface, CoroutineScope {

    /**
     * Parent of every coroutine started by loadConfig; nothing here cancels it.
     */
    private var job: CompletableJob = Job()

    private val environment: IdentityEnvironment
        get() =
            if ("release".equals("release", ignoreCase = true)) {
                IdentityEnvironment.PROD
            } else {
                IdentityEnvironment.E2E
            }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    fun initBeaconConfig(context: Context?, defaultFileName: String) {
        // With a null context, no local config is loaded and only an error is logged.
        context?.let {
            PurchaseBeaconConfigurationService.loadLocalConfig(it, defaultFileName)
        } ?: run {
            Log.e(getTAG(this), "Segment_Event: error initializing purchase beaconing parser from local.")
        }
    }

    override fun loadConfig(context: Context?, endpointUrl: String) {
        launch(Dispatchers.IO) {
            context?.let {
                // loadLiveConfig reports failure as false, which is only logged; no retry follows.
                if (!PurchaseBeaconConfigurationService.loadLiveConfig(it, endpointUrl)) {
                    Log.e(getTAG(this), "Segment_Event: error initializing purchase beaconing parser from server.")
                }
            } ?: run {
                Log.e(getTAG(this), "Segment_Event: error initializing purchase beaconing parser from server (null context).")
            }
        }
    }

    fun launchConfig(context: Context?) {
        // This is a plain let, not ?.let, so it runs even when config is null. configure runs only
        // when the safeLet result is null.
        PurchaseBeaconConfigurationService.config.let {
            safeLet(it, context) { config, ctx -> BeaconingManager.init(config, ctx) }
        } ?: run {
            configure(context)
        }
    }

    private fun configure(context: Context?) {
        //Provide default file name to be used by beaconing
        initBeaconConfig(context, BeaconConstants.PURCHASE_BEACON_CONFIG_FILE)

        //Provide base URL for the environment being used for live configuration.
        loadConfig(context, EndPoint.get(environment, 23))
    }
}
