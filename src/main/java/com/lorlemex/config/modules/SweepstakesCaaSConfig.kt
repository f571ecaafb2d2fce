/*
 * Loads the sweepstakes config into a shared nullable response: the bundled
 * sweepstakes_config.json first, then the live copy through a callback that keeps the local one
 * when the live result is null. Only the URL varies by environment; the local file is the same for
 * all.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.service.Log
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.SweepstakesCaaSResponse
import com.lorlemex.config.services.CaasService
import com.lorlemex.util.getTAG
import com.nordeLio.ApplicationContext

object SweepstakesCaaSConfig : ConfigInterface {
    private val localConfigName by lazy { "sweepstakes_config.json" }
    /**
     * Null before loadConfig; after it, holds the local copy until the callback replaces it.
     */
    var response: SweepstakesCaaSResponse? = null

    override fun loadConfig(context: Context) {
        Log.d(getTAG(this), "initializing CAAS for Sweepstakes")

        val localResponse = CaasService.loadLocalConfig(
            context = context,
            localConfigName = localConfigName,
            resultClass = SweepstakesCaaSResponse::class.java
        )
        response = localResponse

        CaasService.loadLiveConfig(
            context = context,
            configUrl = getConfigUrl(context),
            localConfigName = localConfigName,
            resultClass = SweepstakesCaaSResponse::class.java
        ) {
            //if liveResponse is null, keeps the local config instead
            response = it ?: localResponse
        }
    }

    /**
     * Used only by loadConfig. PROD selects the prod URL, and any other environment gets the e2e
     * preprod URL. The cast needs the application object to be ApplicationContext.
     */
    private fun getConfigUrl(context: Context): String {
        val appContext = context.applicationContext as ApplicationContext
        return if (appContext.environment == IdentityEnvironment.PROD) {
            "https://config-cdn.example/develop/flagship-android_sweepstakes_prod.json"
        } else "https://config-cdn-e2e.example/develop/flagship-android_sweepstakes_preprod.json"
    }
}
