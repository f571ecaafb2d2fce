/*
 * Loads the ADV configuration into the shared response property. The bundled asset for the current
 * environment is parsed first and assigned at once, then a live request to the environment's URL
 * may replace it through its callback. Both URL and asset name switch on whether the application
 * context reports the PROD identity environment.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.ADVCaasResponse
import com.lorlemex.config.services.CaasService
import com.nordeLio.ApplicationContext

object ADVCaasConfig : ConfigInterface {
    override fun loadConfig(context: Context) {
        val localResponse = CaasService.loadLocalConfig(context, getLocalConfigName(context), ADVCaasResponse::class.java)
        // Assigned before the live request so response is set even if the callback never runs.
        response = localResponse
        CaasService.loadLiveConfig(context, getConfigUrl(context), getLocalConfigName(context), ADVCaasResponse::class.java) {
            // Falls back to the bundled config when the live one is missing
            response = it ?: localResponse
        }
    }

    fun getConfigUrl(context: Context): String {
        // The safe cast turns a context of any other type into null, which is not PROD, so the
        // preprod URL is chosen.
        return if ((context.applicationContext as? ApplicationContext)?.environment == IdentityEnvironment.PROD) {
            "https://config-bucket.example/partner_platform_client-adv_android_prod.json"
        } else {
            "https://config-bucket.example/partner_platform_client-adv_android_preprod.json"
        }
    }

    fun getLocalConfigName(context: Context): String {
        return if ((context.applicationContext as? ApplicationContext)?.environment == IdentityEnvironment.PROD) {
            "localCassConfigs/ADVConfigProd.json"
        } else {
            "localCassConfigs/ADVConfigPreprod.json"
        }
    }

    /**
     * Reading this before loadConfig or loadConfigForTesting assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var response: ADVCaasResponse

    /**
     * Sets only the bundled config and skips the live request.
     */
    fun loadConfigForTesting(context: Context) {
        response = CaasService.loadLocalConfig(context, getLocalConfigName(context), ADVCaasResponse::class.java)
    }
}
