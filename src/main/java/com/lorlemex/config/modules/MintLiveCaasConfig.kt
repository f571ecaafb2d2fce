/*
 * Holds one configuration response picked by environment: PROD selects the prod URL and bundled
 * prod file, and any other environment selects the preprod pair. loadConfig first stores the
 * bundled copy, then hands CaasService a callback that replaces it with the live result or, when
 * that result is null, restores the bundled one.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.MintLiveCaasResponse
import com.lorlemex.config.services.CaasService
import com.nordeLio.ApplicationContext

object MintLiveCaasConfig: ConfigInterface {
    /**
     * Must be read only after a load method has run; lateinit makes an earlier read throw
     * UninitializedPropertyAccessException.
     */
    lateinit var response: MintLiveCaasResponse
    fun getConfigUrl(context: Context): String {
        // The cast throws ClassCastException if the application context is not ApplicationContext.
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD) {
            "https://config.example/live_android_prod.json"
        } else {
            "https://config.example/live_android_preprod.json"
        }
    }

    fun getLocalConfigName(context: Context): String {
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD) {
            "localCassConfigs/MintLiveConfigProd.json"
        } else {
            "localCassConfigs/MintLiveConfigPreprod.json"
        }
    }

    override fun loadConfig(context: Context) {
        val localCaasResponse: MintLiveCaasResponse =
            CaasService.loadLocalConfig(context, getLocalConfigName(context), MintLiveCaasResponse::class.java)
        // Set before the live request, so response already holds the bundled value before the
        // callback runs.
        response = localCaasResponse
        CaasService.loadLiveConfig(
            context,
            getConfigUrl(context),
            getLocalConfigName(context),
            MintLiveCaasResponse::class.java
        ) { liveResponse -> response = liveResponse ?: localCaasResponse }
    }

    /**
     * Loads only the bundled file, with no live request.
     */
    fun loadConfigForTesting(context: Context) {
        val localCaasResponse: MintLiveCaasResponse =
            CaasService.loadLocalConfig(context, getLocalConfigName(context), MintLiveCaasResponse::class.java)
        response = localCaasResponse
    }
}
