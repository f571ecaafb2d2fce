/*
 * Keeps one shared Mint to TTO config picked by environment. loadConfig first stores the bundled
 * local copy in response, then asks CaasService for the live copy and lets its callback replace
 * response. getConfigUrl and getLocalConfigName follow the same rule: PROD selects the prod files
 * and every other environment selects the preprod ones, so the URL and the local file always
 * match.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.MintToTTOCaaSResponse
import com.lorlemex.config.services.CaasService
import com.nordeLio.ApplicationContext

object MintToTTOCaasConfig : ConfigInterface {
    /**
     * Null until loadConfig runs, so readers must handle null.
     */
    var response: MintToTTOCaaSResponse? = null


    override fun loadConfig(context: Context) {
        //local config is loaded first
        val localResponse = CaasService.loadLocalConfig(
            context = context,
            localConfigName = getLocalConfigName(context),
            resultClass = MintToTTOCaaSResponse::class.java
        )
        response = localResponse

        // The callback captures localResponse, so a null live result writes the bundled copy back
        // even if response was changed in between.
        CaasService.loadLiveConfig(
            context = context,
            configUrl = getConfigUrl(context),
            localConfigName = getLocalConfigName(context),
            resultClass = MintToTTOCaaSResponse::class.java,
        ) {
            //if liveResponse is null, keeps the local config instead
            response = it ?: localResponse
        }
    }

    fun getConfigUrl(context: Context): String {
        // The cast needs the application object to be ApplicationContext; any other type throws
        // ClassCastException here.
        val appContext = context.applicationContext as ApplicationContext
        return if (appContext.environment == IdentityEnvironment.PROD) {
            "https://config-cdn.example/develop/flagship-android_mint_to_tto_prod.json"
        } else "https://config-cdn.example/develop/flagship-android_mint_to_tto_preprod.json"
    }

    fun getLocalConfigName(context: Context): String {
        val appContext = context.applicationContext as ApplicationContext
        return if (appContext.environment == IdentityEnvironment.PROD) {
            "localCassConfigs/mint_to_tto_prod.json"
        } else "localCassConfigs/mint_to_tto_pre_prod.json"
    }

}
