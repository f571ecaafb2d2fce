/*
 * Loads the monthly insights config into a shared nullable response: the bundled file first, then
 * the live result through the CaasService callback. The local file name is fixed for every
 * environment. The URL is chosen by automation mode first and only then by environment.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.service.Log
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.MonthlyInsightsCaaSResponse
import com.lorlemex.config.services.CaasService
import com.lorlemex.util.getTAG
import com.nordeLio.ApplicationContext
import com.nordeLio.Util.AutomationUtils

object MonthlyInsightsConfig : ConfigInterface {
    /**
     * The lazy only defers a constant string; the same file name goes to both the local and the
     * live load whatever the environment.
     */
    private val localConfigName by lazy { "monthly_insights_config.json" }
    /**
     * Null until loadConfig runs, so readers must handle null.
     */
    var response: MonthlyInsightsCaaSResponse? = null

    /**
     * response holds the bundled config until the live callback assigns its result.
     */
    override fun loadConfig(context: Context) {
        Log.d(getTAG(this), "initializing CAAS for YearInReview")

        val localResponse = CaasService.loadLocalConfig(
            context = context,
            localConfigName = localConfigName,
            resultClass = MonthlyInsightsCaaSResponse::class.java
        )
        response = localResponse

        CaasService.loadLiveConfig(
            context = context,
            configUrl = getConfigUrl(context),
            localConfigName = localConfigName,
            resultClass = MonthlyInsightsCaaSResponse::class.java
        ) {
            //if liveResponse is null, keeps the local config instead
            response = it ?: localResponse
        }
    }

    /**
     * The automation check comes first, so under automation the context is never cast and the
     * environment is ignored. Otherwise PROD picks the prod URL, and any other environment gets
     * the same preprod URL that automation uses.
     */
    fun getConfigUrl(context: Context): String {
        // Automation runs always use the preprod config.
        if (AutomationUtils.isAutomationEnabled()) {
            return "https://config-cdn-e2e.example/develop/flagship-android_monthly_review_preprod.json"
        }

        val appContext = context.applicationContext as ApplicationContext
        return if (appContext.environment == IdentityEnvironment.PROD) {
            "https://config-cdn.example/develop/flagship-android_monthly_review_prod.json"
        } else "https://config-cdn-e2e.example/develop/flagship-android_monthly_review_preprod.json"
    }
}
