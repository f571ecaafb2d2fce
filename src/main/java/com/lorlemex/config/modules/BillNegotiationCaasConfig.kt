/*
 * Keeps the bill negotiation configuration in response: loadConfig stores the bundled environment
 * asset immediately, then a live fetch from the matching URL overwrites it through its callback.
 * Environment selection reads PROD from the application context.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.BillNegotiationCaasResponse
import com.lorlemex.config.services.CaasService
import com.nordeLio.ApplicationContext

object BillNegotiationCaasConfig : ConfigInterface {


    override fun loadConfig(context: Context) {
        val localResponse = CaasService.loadLocalConfig(context, getLocalConfigName(context), BillNegotiationCaasResponse::class.java)
        // Set first so response holds the bundled values even when the live call yields nothing.
        response = localResponse
        CaasService.loadLiveConfig(context, getConfigUrl(context), getLocalConfigName(context), BillNegotiationCaasResponse::class.java) {
            // Falls back to the bundled config when the live one is missing
            response = it ?: localResponse
        }
    }

    fun getConfigUrl(context: Context): String {
        // This is a hard cast: if the application context is not an ApplicationContext it throws
        // ClassCastException instead of falling back to preprod.
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD) {
            "https://config-bucket.example/partner_platform_client-bill_negotiation_android_prod.json"
        } else {
            "https://config-bucket.example/partner_platform_client-bill_negotiation_android_preprod.json"
        }
    }

    fun getLocalConfigName(context: Context): String {
        // Same hard cast as the URL lookup, so both fail together on an unexpected context type.
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD) {
            "localCassConfigs/BillNegotiationConfigProd.json"
        } else {
            "localCassConfigs/BillNegotiationConfigPreprod.json"
        }
    }

    /**
     * Must be assigned by one of the loaders before any read, or access throws.
     */
    lateinit var response: BillNegotiationCaasResponse

    /**
     * Loads only the bundled asset, with no live request.
     */
    fun loadConfigForTesting(context: Context) {
        response = CaasService.loadLocalConfig(context, getLocalConfigName(context), BillNegotiationCaasResponse::class.java)
    }
}
