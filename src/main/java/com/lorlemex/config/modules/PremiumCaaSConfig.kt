/*
 * Holds the premium feature config and looks features up by id or by SKU. loadConfig sets response
 * from the bundled file, then lets the live callback replace it. loadConfigForTesting sets only
 * the bundled copy. The URL and the local name both test for E2E: E2E gets the preprod and E2E
 * files, and every other environment, PROD included, gets the prod ones. The lookups read
 * response, so one of the load methods must run first.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.PremiumCaasResponse
import com.lorlemex.config.models.PremiumFeature
import com.lorlemex.config.services.CaasService
import com.nordeLio.ApplicationContext

object PremiumCaaSConfig : ConfigInterface {
    /**
     * lateinit: reading it before any load throws UninitializedPropertyAccessException, and
     * nothing here checks isInitialized.
     */
    lateinit var response: PremiumCaasResponse

    override fun loadConfig(context: Context) {
        // Load the local config first
        val localResponse = CaasService.loadLocalConfig(
            context = context,
            localConfigName = getLocalConfigName(context),
            resultClass = PremiumCaasResponse::class.java
        )
        response = localResponse

        CaasService.loadLiveConfig(
            context = context,
            configUrl = getConfigUrl(context),//switch between preprod and prod
            localConfigName = getLocalConfigName(context),
            resultClass = PremiumCaasResponse::class.java,
        ) {
            // If liveResponse is null, keeps the local config instead
            response = it ?: localResponse
        }
    }

    fun getConfigUrl(context: Context): String {
        val appContext = context.applicationContext as ApplicationContext
        // Only E2E is tested, so an environment that is neither PROD nor E2E still gets the prod
        // URL.
        return if (appContext.environment == IdentityEnvironment.E2E) {
            "https://config-bucket.example/partner_platform_client-premium_android_preprod.json"
        } else "https://config-bucket.example/partner_platform_client-premium_android_prod.json"
    }

    fun getLocalConfigName(context: Context): String {
        val appContext = context.applicationContext as ApplicationContext
        return if (appContext.environment == IdentityEnvironment.E2E) {
            "localCassConfigs/PremiumConfigE2E.json"
        } else "localCassConfigs/PremiumConfigProd.json"
    }

    /**
     * Skips loadLiveConfig, so response stays the bundled copy for the chosen environment and no
     * callback can overwrite it later.
     */
    fun loadConfigForTesting(context: Context) {
        response = CaasService.loadLocalConfig(
            context = context,
            localConfigName = getLocalConfigName(context = context),
            resultClass = PremiumCaasResponse::class.java
        )
    }

    /**
     * Returns the first feature whose id equals the argument exactly, or null if none matches; a
     * duplicate id later in the list is never returned.
     */
    fun findFeatureById(id: String): PremiumFeature? {
        return response.features.find { it.id == id }
    }

    /**
     * Same search on skuId: if two features share skuId "x", only the first in list order comes
     * back.
     */
    fun findFeatureBySku(sku: String): PremiumFeature? {
        return response.features.find { it.skuId == sku }
    }
}
