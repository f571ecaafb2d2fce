/*
 * Keeps the takeovers config in response. loadConfig first stores the bundled asset, then asks
 * CaasService for the live config; whenever that callback runs, it replaces response with the live
 * result, or with the bundled copy when the result is null. Both the URL and the asset name depend
 * on the app's identity environment, E2E versus anything else.
 */
package com.lorlemex.config.modules

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.TakeoversCaasResponse
import com.lorlemex.config.services.CaasService
import com.nordeLio.ApplicationContext

object TakeoversCaasConfig : ConfigInterface {
    /**
     * This is lateinit, so reading it before loadConfig or loadConfigForTesting has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var response: TakeoversCaasResponse
    fun getConfigUrl(context: Context): String {
        // The cast throws unless the application context is the app's ApplicationContext; only E2E
        // picks preprod, and any other environment gets prod.
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.E2E) {
            "https://partner-config.example/partner_platform_client-takeovers_android_preprod.json"
        } else {
            "https://partner-config.example/partner_platform_client-takeovers_android_prod.json"
        }
    }

    fun getLocalConfigName(context: Context): String {
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.E2E) {
            "localCassConfigs/TakeoversConfigE2E.json"
        } else {
            "localCassConfigs/TakeoversConfigProd.json"
        }
    }

    override fun loadConfig(context: Context) {
        val localResponse = CaasService.loadLocalConfig(
            context,
            getLocalConfigName(context),
            TakeoversCaasResponse::class.java
        )
        // This is assigned before the live request, so response already holds the bundled values
        // when that request is made.
        response = localResponse
        CaasService.loadLiveConfig(
            context,
            getConfigUrl(context),
            getLocalConfigName(context),
            TakeoversCaasResponse::class.java
        ) {
            // Fall back to the bundled config when no live config is available
            response = it ?: localResponse
        }
    }

    @VisibleForTesting
    fun loadConfigForTesting(context: Context) {
        response = CaasService.loadLocalConfig(
            context,
            getLocalConfigName(context),
            TakeoversCaasResponse::class.java
        )
    }
}
