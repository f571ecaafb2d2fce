/*
 * Builds the personal-loan beaconing configuration by passing an eventing key, production and
 * preprod beaconing JSON locations, a local file name and validation schema locations to
 * BaseConfigurationV2. It narrows configure so the base setup runs only when ContextUtils.supports
 * accepts the context. The companion keeps one shared instance, so callers go through getInstance
 * and not the constructor.
 */
package com.intuit.beyond.library.prequal.analytics

import android.content.Context
import com.intuit.beyond.library.common.utils.ContextUtils
import com.lorlemex.beaconing.BaseConfigurationV2

class PersonalLoanConfiguration(context: Context) : BaseConfigurationV2(
    context,
    DYNAMIC_EVENTING_KEY,
    "https://ctg-apps.intuitcdn.net/automated-beaconing/mint-marketplace-beaconing/PersonalLoansBeaconing_V2.json",
    "personal_loan_beaconing.json",
    VALIDATION_SCHEMA_FILENAME,
    VALIDATION_SCHEMA_URL,
    "https://ctg-apps-preprod.intuitcdn.net/automated-beaconing/mint-marketplace-beaconing/PersonalLoansBeaconing_V2.json",
    VALIDATION_PREPROD_SCHEMA_URL
) {

    /**
     * When supports returns false, super.configure is never reached, so none of the base
     * configuration steps run for that context.
     */
    override fun configure() {
        // Only configure beaconing when the context supports the feature
        if (ContextUtils.supports(context, 10061)) {
            super.configure()
        }
    }

    companion object {
        const val DYNAMIC_EVENTING_KEY = "PersonalLoanConfiguration"
        const val VALIDATION_SCHEMA_FILENAME = "smartmoney_beaconing_validation_schema.json"
        const val VALIDATION_SCHEMA_URL =
            "https://ctg-apps.intuitcdn.net/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"
        const val VALIDATION_PREPROD_SCHEMA_URL =
            "https://ctg-apps-preprod.intuitcdn.net/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"

        /**
         * Volatile lets a write made inside the lock be seen by other threads at the unlocked
         * first read in getInstance.
         */
        @Volatile
        private var instance: PersonalLoanConfiguration? = null

        /**
         * The outer null check skips locking once an instance exists. The inner check, under the
         * lock, stops two threads that both saw null from building two instances. Only the first
         * call's context counts, and its application context is stored rather than the caller's,
         * so a short-lived context is not held by the singleton.
         */
        fun getInstance(context: Context): PersonalLoanConfiguration =
            instance ?: synchronized(this) {
                instance ?: PersonalLoanConfiguration(context.applicationContext)
                    .also { instance = it }
            }
    }
}
