/*
 * Configures subscription-cancellation beaconing by passing BaseConfigurationV2 the asset
 * filenames and the production and preprod URLs for both the config and its validation schema,
 * under the SubscriptionCancellation key. Every configure call builds a fresh BaseConfigurationV2
 * and keeps no reference to it. Which URL set is used is decided inside BaseConfigurationV2.
 */
package com.lorlemex.beaconing

import android.content.Context

class SCBeaconingConfiguration(private val context: Context) {

    companion object {
        /**
         * The same validation schema asset that MarketplaceConfiguration and PremiumConfiguration
         * load.
         */
        const val SCHEMA_FILENAME = "smartmoney_beaconing_validation_schema.json"
        const val PROD_SCHEMA_URL =
            "https://apps.cdn.example/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"
        const val PREPROD_SCHEMA_URL =
            "https://apps-preprod.cdn.example/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"
        const val DYNAMIC_EVENTING_KEY = "SubscriptionCancellation"
    }

    fun configure() {
        BaseConfigurationV2(
            context,
            dynamicEventingKey = DYNAMIC_EVENTING_KEY,
            url = "https://apps.cdn.example/automated-beaconing/mint-bills-subs-beaconing/sub_cancellation_beaconing.json",
            filename = "sub_cancellation_beaconing.json",
            validationSchemaFilename = SCHEMA_FILENAME,
            validationSchemaUrl = PROD_SCHEMA_URL,
            preprodUrl = "https://apps-preprod.cdn.example/automated-beaconing/mint-bills-subs-beaconing/sub_cancellation_beaconing.json",
            preprodValidationSchemaUrl = PREPROD_SCHEMA_URL
        ).configure()
    }
}
