/*
 * Provides one shared beaconing configuration for the mortgage purchase flow. It passes a bundled
 * JSON config, a validation schema file, an eventing key and two numbers to BaseConfigurationV2.
 */
package com.intuit.beyond.library.qlmortgage.purchase

import android.content.Context
import com.lorlemex.beaconing.BaseConfigurationV2

class MortgagePurchaseConfiguration(context: Context) : BaseConfigurationV2(
    context,
    DYNAMIC_EVENTING_KEY,
    25,
    30,
    FILENAME,
    VALIDATION_SCHEMA_FILENAME
) {

    companion object {
        private const val FILENAME: String =
            "mortgage/purchase/analytics_v2/PurchaseBeaconConfiguration.json"
        private const val VALIDATION_SCHEMA_FILENAME: String =
            "smartmoney_beaconing_validation_schema.json"
        private const val DYNAMIC_EVENTING_KEY = "ql_mortgage_purchase_eventing"

        @Volatile
        private var INSTANCE: MortgagePurchaseConfiguration? = null

        /**
         * Double-checked locking: the volatile read skips the lock once INSTANCE is set, and the
         * recheck inside synchronized stops two threads from each building one. Keeping
         * applicationContext means no shorter-lived context is held.
         */
        fun getInstance(context: Context): MortgagePurchaseConfiguration =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: MortgagePurchaseConfiguration(context.applicationContext)
                    .also { INSTANCE = it }
            }
    }
}
