/*
 * Sets up marketplace eventing on the AndroidEventingManager singleton under the key
 * "marketplace". configure first registers a parser from a bundled asset, then one pointed at an
 * endpoint chosen by identity environment, then a validation schema from a second asset, and
 * finally runs MarketplaceConfiguration. The two asset steps are skipped when getJsonFromAssets
 * returns null. A single instance per process is built from the application context, and a flag
 * read through ContextUtils is cached after first use.
 */
package com.lorlemex.beaconing

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.EndPoint
import com.lorlemex.feature.ContextUtils
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.util.CommonUtil
import com.nordeLio.ApplicationContext

class MarketplaceBeaconingConfig(
    private val context: Context,
) : BeaconingConfiguration {

    companion object {
        val EVENTING_KEY = "marketplace"
        val LOOKUP_DATA = "lookupData"
        val BEACON_TAG = "beaconTag"
        val TYPE = "event_type"
        val BEACON = "marketplace_beacon_event"
        @Volatile
        private var instance: MarketplaceBeaconingConfig? = null
        /**
         * Same double-checked locking as the other configurations; the instance holds only the
         * application context.
         */
        fun getInstance(context: Context): MarketplaceBeaconingConfig = instance ?: synchronized(this) {
            instance ?: MarketplaceBeaconingConfig(
                context.applicationContext
            ).also { instance = it }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var _isDynamicEventingOn: Boolean? = null
    /**
     * Cached after the first read; tests can preset _isDynamicEventingOn to bypass the
     * ContextUtils lookup, and a null value there triggers a fresh lookup.
     */
    val isDynamicEventingOn: Boolean
        get() = _isDynamicEventingOn ?: ContextUtils.supports(
            context.applicationContext,
            117
        ).also {
            _isDynamicEventingOn = it
        }

    override fun configure() {
        initializeBeaconingLocal()

        //configure marketplace live path
        initializeBeaconingLive()

        //Configure the schema file for validation purposes
        initializeBeaconingSchema()

        // Configure marketplace eventing
        MarketplaceConfiguration.getInstance(context).configure()
    }

    private fun initializeBeaconingLocal() {
        CommonUtil.getJsonFromAssets(
            context,
            "marketplace_beaconingV2.json"
        )?.let { jsonString ->
            AndroidEventingManager.getInstance().initializeParserWithLocalConfig(
                context,
                jsonString,
                EVENTING_KEY,
                Segment.getInstance(),
                Reporter.getInstance(context)
            )
        }
    }

    private fun initializeBeaconingLive() {
        // Falls back to PROD when the application context is not an ApplicationContext or reports
        // a null environment.
        val environment = (context.applicationContext as? ApplicationContext)?.environment
            ?: IdentityEnvironment.PROD
        AndroidEventingManager.getInstance().initializeParser(
            context,
            EndPoint.get(environment, 32),
            EVENTING_KEY,
            Segment.getInstance(),
            Reporter.getInstance(context)
        )
    }

    private fun initializeBeaconingSchema() {
        CommonUtil.getJsonFromAssets(
            context,
            "smartmoney_beaconing_validation_schema.json"
        )?.let { jsonString ->
            AndroidEventingManager.getInstance()
                .initializeSchemaFromLocalCopy(jsonString, EVENTING_KEY)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun configureForTest() {
        initializeBeaconingLocal()
        initializeBeaconingSchema()
    }

}
