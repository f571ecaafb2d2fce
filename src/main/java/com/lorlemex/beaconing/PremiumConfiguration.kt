/*
 * Registers premium eventing with AndroidEventingManager under EVENTING_KEY. configure adds a
 * parser from the bundled asset, then a live parser from an environment-specific endpoint, then
 * the validation schema from assets. beaconEvent later routes tagged events through the same key,
 * adds the app version and logs them. configureForTest repeats the setup without the
 * endpoint-backed parser.
 */
package com.lorlemex.beaconing

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.EndPoint
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.shared.appshell.ext.appShellLogInfo
import com.lorlemex.util.CommonUtil
import com.nordeLio.ApplicationContext

class PremiumConfiguration(private val context: Context) :
    BeaconingConfiguration {

    companion object {
        const val EVENTING_KEY = "premium_eventing"

        @Volatile
        private var instance: PremiumConfiguration? = null

        fun getInstance(context: Context): PremiumConfiguration {
            return instance ?: synchronized(this) {
                instance ?: PremiumConfiguration(context.applicationContext).also { instance = it }
            }
        }
    }

    override fun configure() {
        initializeDynamicEventingConfigLocal()
        initializeDynamicEventingConfigLive()
        initializeDynamicEventingSchema()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun configureForTest() {
        initializeDynamicEventingConfigLocal()
        initializeDynamicEventingSchema()
    }

    private fun initializeDynamicEventingConfigLocal() {
        CommonUtil.getJsonFromAssets(context, "premium_beaconingV2.json")?.let {
            AndroidEventingManager.getInstance().initializeParserWithLocalConfig(
                context, it, EVENTING_KEY, Segment.getInstance(), Reporter.getInstance(context)
            )
        }
    }

    private fun initializeDynamicEventingConfigLive() {
        // Falls back to PROD when the application context is not the app's ApplicationContext or
        // its environment is null.
        val identityEnvironment =
            (context.applicationContext as? ApplicationContext)?.environment
                ?: IdentityEnvironment.PROD
        AndroidEventingManager.getInstance().initializeParser(
            context, EndPoint.get(identityEnvironment, 28), EVENTING_KEY, Segment.getInstance(),
            Reporter.getInstance(context)
        )
    }

    private fun initializeDynamicEventingSchema() {
        CommonUtil.getJsonFromAssets(context, "smartmoney_beaconing_validation_schema.json")?.let {
            AndroidEventingManager.getInstance().initializeSchemaFromLocalCopy(it, EVENTING_KEY)
        }
    }

    /**
     * Writes event_sender_version into the caller's map, overwriting any existing value. For
     * example, tag "open" with {a=1} and app version "7.0" is handled and logged with {a=1,
     * event_sender_version=7.0}. A null tag sends and logs nothing.
     */
    fun beaconEvent(
        tag: String?,
        dynamicProperties: MutableMap<String, String> = mutableMapOf(),
        lookUpObject: Any? = null,
    ) {
        tag?.let {
            (context.applicationContext as? ApplicationContext)?.appVersion?.let { appVersion ->
                dynamicProperties["event_sender_version"] = appVersion
            }
            AndroidEventingManager.getInstance().handleEvent(
                context, tag, dynamicProperties, lookUpObject, EVENTING_KEY
            )
            // toMap gives the logger a snapshot, so later changes to the caller's map don't alter
            // what was logged.
            appShellLogInfo(
                context, message = tag, additionalInfo = dynamicProperties.toMap()
            )
        }
    }

}
