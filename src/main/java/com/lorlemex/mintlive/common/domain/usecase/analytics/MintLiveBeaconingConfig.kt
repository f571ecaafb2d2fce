/*
 * Sets up the shared AndroidEventingManager under the "mint_coach_eventing" key from three
 * sources: a config file bundled in assets, a config fetched from an environment-specific
 * endpoint, and a bundled validation schema. beaconEvent then sends events to that same key and
 * writes a matching app-shell log entry for each one.
 */
package com.lorlemex.mintlive.common.domain.usecase.analytics

import android.content.Context
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.EndPoint
import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.shared.appshell.ext.LoggingHelper
import com.lorlemex.util.CommonUtil
import com.nordeLio.ApplicationContext

object MintLiveBeaconingConfig {

    /**
     * The three steps always run in this order: local config, then live config, then schema. All
     * three register against the same "mint_coach_eventing" key, so they configure one shared
     * parser.
     */
    fun initializeBeaconing(context: Context) {
        initializeBeaconingLocal(context)
        initializeBeaconingLive(context)
        initializeBeaconingSchema(context)
    }

    fun beaconEvent(
        context: Context?,
        tag: String,
        dynamicProperties: Map<String, String> = mutableMapOf(),
        lookupData: Any? = null
    ) {
        // When context is null, nothing is sent and nothing is logged.
        context?.let {
            AndroidEventingManager.getInstance().handleEvent(
                context,
                tag,
                dynamicProperties,
                lookupData,
                "mint_coach_eventing"
            )
            LoggingHelper.appShellLogInfo(
                context,
                "mint_live_beacon_event",
                dynamicProperties.let {
                    // Copies the caller's properties into a new map, so the map passed in is never
                    // changed. "lookupData" and "beaconTag" are written last and override caller
                    // keys with the same names. A null lookupData is logged as the text "null".
                    val map = mutableMapOf<String, String>()
                    map.putAll(it)
                    map["lookupData"] = lookupData.toString()
                    map["beaconTag"] = tag
                    map
                }
            )
        }
    }

    private fun initializeBeaconingLocal(context: Context) {
        val localBeaconingConfig = CommonUtil.getJsonFromAssets(
            context,
            "mint_coach_beaconing.json"
        )
        // If the asset cannot be read and null comes back, local setup is skipped without an
        // error.
        localBeaconingConfig?.let {
            AndroidEventingManager.getInstance().initializeParserWithLocalConfig(
                context,
                localBeaconingConfig,
                "mint_coach_eventing",
                Segment.getInstance(),
                Reporter.getInstance(context)
            )
        }
    }

    private fun initializeBeaconingLive(context: Context) {
        // Falls back to PROD when the application context is not an ApplicationContext or its
        // environment is null.
        val environment = (context.applicationContext as? ApplicationContext)?.environment
            ?: IdentityEnvironment.PROD
        AndroidEventingManager.getInstance().initializeParser(
            context,
            EndPoint.get(environment, 27),
            "mint_coach_eventing",
            Segment.getInstance(),
            Reporter.getInstance(context)
        )
    }

    private fun initializeBeaconingSchema(context: Context) {
        val beaconingSchema = CommonUtil.getJsonFromAssets(
            context,
            "smartmoney_beaconing_validation_schema.json"
        )
        // A missing schema asset (null) leaves schema setup undone rather than failing.
        beaconingSchema?.let {
            AndroidEventingManager.getInstance().initializeSchemaFromLocalCopy(
                beaconingSchema,
                "mint_coach_eventing"
            )
        }
    }
}
