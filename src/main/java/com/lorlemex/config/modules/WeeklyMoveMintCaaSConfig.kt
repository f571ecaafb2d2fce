/*
 * Loads the weekly review config into response. The bundled weekly_movemint_config.json is read
 * and stored first. Then the live config is requested from CaasService, and its callback stores
 * the live result, or the bundled one again when that result is null.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.service.Log
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.WeeklyMoveMintCaaSResponse
import com.lorlemex.config.services.CaasService
import com.lorlemex.util.getTAG
import com.nordeLio.ApplicationContext
import com.nordeLio.Util.AutomationUtils

object WeeklyMoveMintCaaSConfig : ConfigInterface {
    /**
     * Holds the bundled config until the live-load callback assigns its result.
     */
    var response: WeeklyMoveMintCaaSResponse? = null

    /**
     * The same asset name is used for the local read and is also passed with the live request.
     */
    private val localConfigName = "weekly_movemint_config.json"

    override fun loadConfig(context: Context) {
        Log.d(getTAG(this), "initializing CAAS for Weekly Review")
        val localResponse =
            CaasService.loadLocalConfig(
                context,
                localConfigName,
                WeeklyMoveMintCaaSResponse::class.java
            )
        response = localResponse
        CaasService.loadLiveConfig(
            context,
            getConfigUrl(context),
            localConfigName,
            WeeklyMoveMintCaaSResponse::class.java
        ) {
            // Fall back to the bundled config when no live config is available
            response = it ?: localResponse
        }
    }

    fun getConfigUrl(context: Context): String {
        // Automation is checked first, so automation runs always get the preprod URL whatever the
        // environment is.
        if (AutomationUtils.isAutomationEnabled()) {
            return "https://config-cdn-e2e.example/develop/flagship-android_wir_preprod.json"
        }

        // Only E2E maps to preprod; any other environment, not only PROD, gets the prod URL.
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.E2E) "https://config-cdn-e2e.example/develop/flagship-android_wir_preprod.json"
        else "https://config-cdn.example/develop/flagship-android_wir_prod.json"
    }
}
