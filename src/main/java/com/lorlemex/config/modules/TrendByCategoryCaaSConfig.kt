/*
 * Keeps the trend-by-category config in response. It seeds the value from the bundled asset, then
 * lets the live CaasService callback overwrite it, falling back to the bundled copy when the live
 * result is null. Unlike the takeovers config, the environment test here checks for PROD, so every
 * non-PROD environment uses the e2e URL and asset.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.TrendByCategoryCaaSResponse
import com.lorlemex.config.services.CaasService
import com.nordeLio.ApplicationContext

object TrendByCategoryCaaSConfig : ConfigInterface {
    /**
     * This is null until loadConfig has run.
     */
    var response: TrendByCategoryCaaSResponse? = null

    fun getConfigUrl(context: Context) =
        if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD) "https://config-cdn.example/develop/flagship-android_trend_by_category_prod.json"
        else "https://config-cdn-e2e.example/develop/flagship-android_trend_by_category_e2e.json"

    fun getLocalConfigName(context: Context): String {
        // This mirrors getConfigUrl, so the bundled asset always matches the URL's environment:
        // PROD gets prod, and everything else gets e2e.
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD)
            "trendsV2/trend_by_category_prod.json"
        else
            "trendsV2/trend_by_category_e2e.json"
    }

    override fun loadConfig(context: Context) {
        val localResponse =
            CaasService.loadLocalConfig(
                context,
                getLocalConfigName(context),
                TrendByCategoryCaaSResponse::class.java
            )
        response = localResponse
        CaasService.loadLiveConfig(
            context,
            getConfigUrl(context),
            getLocalConfigName(context),
            TrendByCategoryCaaSResponse::class.java
        ) {
            // Fall back to the bundled config when no live config is available
            response = it ?: localResponse
        }
    }
}
