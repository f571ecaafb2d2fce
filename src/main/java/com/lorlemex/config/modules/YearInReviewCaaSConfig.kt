/*
 * Loads the year-in-review config in the same two steps as the weekly review config. It stores the
 * bundled year_in_review_config.json in response, then requests the live config and lets the
 * callback replace it, keeping the bundled copy when the live result is null.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.service.Log
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.YearInReviewCaaSResponse
import com.lorlemex.config.services.CaasService
import com.lorlemex.util.getTAG
import com.nordeLio.ApplicationContext
import com.nordeLio.Util.AutomationUtils

object YearInReviewCaaSConfig : ConfigInterface {
    /**
     * Holds the bundled config until the live-load callback assigns its result.
     */
    var response: YearInReviewCaaSResponse? = null

    private val localConfigName = "year_in_review_config.json"

    override fun loadConfig(context: Context) {
        Log.d(getTAG(this), "initializing CAAS for YearInReview")
        val localResponse =
            CaasService.loadLocalConfig(
                context,
                localConfigName,
                YearInReviewCaaSResponse::class.java
            )
        // This is set before the live request, so response already holds the bundled values when
        // that request is made.
        response = localResponse
        CaasService.loadLiveConfig(
            context,
            getConfigUrl(context),
            localConfigName,
            YearInReviewCaaSResponse::class.java
        ) {
            // Fall back to the bundled config when no live config is available
            response = it ?: localResponse
        }
    }

    fun getConfigUrl(context: Context): String {
        // Automation runs take the preprod URL before the environment is consulted.
        if (AutomationUtils.isAutomationEnabled()) {
            return "https://config-cdn-e2e.example/develop/flagship-android_year_in_review_preprod.json"
        }
        // This is the inverse of the weekly review check: only PROD gets the prod URL, while E2E
        // and any other environment fall to preprod.
        return if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD)
            "https://config-cdn.example/develop/flagship-android_year_in_review_prod.json"
        else
            "https://config-cdn-e2e.example/develop/flagship-android_year_in_review_preprod.json"
    }
}
