/*
 * Sets up the beaconing base configuration with production and pre-production CDN locations for
 * the event file and its validation schema, plus local file names. The companion keeps one lazily
 * built, process-wide instance. DYNAMIC_EVENTING_KEY links this configuration to the events that
 * BeaconingUtil sends.
 */
package com.intuit.billnegotiation.analytics

import android.content.Context
import com.lorlemex.beaconing.BaseConfigurationV2

/**
 * Configuration for Bill Negotiation beaconing system.
 * Manages beacon configuration files and schema URLs for tracking events.
 * Supports both production and pre-production environments.
 *
 * @param context Context used by the beaconing system
 */
class BillNegotiationConfiguration(context: Context) : BaseConfigurationV2(
    context,
    DYNAMIC_EVENTING_KEY,
    "https://apps.cdn.example/automated-beaconing/mint-bills-subs-beaconing/bill_negotiation_android_beaconing.json",
    "bill_negotiation_android_beaconing.json",
    SCHEMA_FILENAME,
    PROD_SCHEMA_URL,
    "https://apps-preprod.cdn.example/automated-beaconing/mint-bills-subs-beaconing/bill_negotiation_android_beaconing.json",
    PREPROD_SCHEMA_URL
) {
    companion object {
        const val PROD_SCHEMA_URL = "https://apps.cdn.example/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"
        const val PREPROD_SCHEMA_URL = "https://apps-preprod.cdn.example/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"
        const val SCHEMA_FILENAME = "smartmoney_beaconing_validation_schema.json"
        /**
         * BeaconingUtil.handleEvent passes this same key to AndroidEventingManager, so changing it
         * here changes both sides together.
         */
        const val DYNAMIC_EVENTING_KEY = "BillNegotiationConfiguration"

        @Volatile
        private var INSTANCE: BillNegotiationConfiguration? = null

        /**
         * Double-checked locking: the unlocked read serves later calls, and the second check under
         * synchronized keeps racing threads from building two instances. Only the first call's
         * context is used, reduced to its applicationContext.
         */
        fun getInstance(context: Context): BillNegotiationConfiguration {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillNegotiationConfiguration(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }
}
