/*
 * Loads the shared configuration through the same two-step sequence as the other config modules,
 * with its own URLs and bundled files. The environment check sends PROD to the prod URL and file
 * and every other environment to preprod. The bundled copy is stored first, and the live callback
 * then overwrites it or falls back to it.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.MintLiveSharedCaasResponse
import com.lorlemex.config.services.CaasService
import com.nordeLio.ApplicationContext

object MintLiveSharedCaasConfig : ConfigInterface {
    /**
     * lateinit, so reading this before loadConfig or loadConfigForTesting throws.
     */
    lateinit var response: MintLiveSharedCaasResponse
    fun getConfigUrl(context: Context): String {
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD) {
            "https://config.example/live_prod.json"
        } else {
            "https://config.example/live_preprod.json"
        }
    }

    fun getLocalConfigName(context: Context): String {
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD) {
            "localCassConfigs/MintLiveSharedConfigProd.json"
        } else {
            "localCassConfigs/MintLiveSharedConfigPreprod.json"
        }
    }

    override fun loadConfig(context: Context) {
        val localCaasResponse: MintLiveSharedCaasResponse =
            CaasService.loadLocalConfig(context, getLocalConfigName(context), MintLiveSharedCaasResponse::class.java)
        // Ensures response is set even before the live callback assigns anything.
        response = localCaasResponse

        CaasService.loadLiveConfig(
            context,
            getConfigUrl(context),
            getLocalConfigName(context),
            MintLiveSharedCaasResponse::class.java
        ) { liveResponse -> response = liveResponse ?: localCaasResponse }
    }

    /**
     * Same bundled read as loadConfig without the network step, so the value depends only on the
     * packaged file.
     */
    fun loadConfigForTesting(context: Context) {
        val localCaasResponse: MintLiveSharedCaasResponse =
            CaasService.loadLocalConfig(context, getLocalConfigName(context), MintLiveSharedCaasResponse::class.java)
        response = localCaasResponse
    }
}
