/*
 * Sends events through the shared AndroidEventingManager instance under a single named
 * configuration. The handler registers that configuration itself when it is built. Because init
 * calls initialize, the configuration is set up before any beacon call can reach the manager.
 */
package com.intuit.summary.domain.usecase.analytics

import android.content.Context

import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.beaconing.BaseConfigurationV2
import com.lorlemex.beaconing.BeaconingHandler

import javax.inject.Inject

class BeaconingHandlerImpl @Inject constructor(
    private val context: Context
) : BeaconingHandler {

    init {
        initialize()
    }

    override fun beacon(eventTag: String, dynamicData: Map<String, String>) {
        // The configuration name here must stay identical to the one registered in initialize.
        AndroidEventingManager.getInstance().handleEvent(context, eventTag, dynamicData, null, "SummaryFLowConfiguration")
    }

    override fun initialize() {
        // Builds the configuration from the context, the same name, and several bundled file and
        // URL sources, then applies it with configure.
        BaseConfigurationV2(
            context,
            "SummaryFLowConfiguration",
            "https://cdn.example/beaconing/core/analytics-v2.json",
            "mint_core_beaconingV2.json",
            "smartmoney_beaconing_validation_schema.json",
            "https://cdn.example/beaconing/schemas/widget_expanded.json",
            "https://cdn-preprod.example/beaconing/core/analytics-v2.json",
            "https://cdn-preprod.example/beaconing/schemas/widget_expanded.json"
        ).configure()
    }

    companion object
}
