package com.intuit.beyond.library.qlmortgage.refinance

import android.content.Context

import com.lorlemex.beaconing.BaseConfigurationV2

/**
The MortgageRefinanceConfiguration class handles the configuration of smart money analytics using a v2 JSON file. It is a singleton class that extends the BaseConfigurationV2 class.

Parameters:

context: Context - The context of the application

Returns:

MortgageRefinanceConfiguration
 */
class MortgageRefinanceConfiguration constructor(context: Context) : BaseConfigurationV2(
    context,
    DYNAMIC_EVENTING_KEY,
    24,
    30,
    FILENAME,
    VALIDATION_SCHEMA_FILENAME
) {
    companion object {
        private const val DYNAMIC_EVENTING_KEY = "ql_mortgage_refinance_eventing"
        private const val FILENAME =
            "mortgage/refinance/analytics_v2/RefinanceBeaconConfiguration.json"
        private const val VALIDATION_SCHEMA_FILENAME =
            "smartmoney_beaconing_validation_schema.json"

        //  For Singleton instantiation
        @Volatile
        private var instance: MortgageRefinanceConfiguration? = null



        /**
         * Double-checked locking: the unsynchronized check skips the lock once the instance
         * exists. The application context is kept rather than the caller's, so an Activity is not
         * held. Any context passed after the first call is ignored.
         */
        fun getInstance(context: Context): MortgageRefinanceConfiguration {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MortgageRefinanceConfiguration(context.applicationContext)
                    }
                }
            }
            // The instance is non-null here because it is set inside the lock above and never
            // cleared.
            return instance!!
        }
    }
}
