package com.lorlemex.core.spendingInsights.utils

/**
 * Event names reported by SpendingInsightsFeature. Each false result of isEnabled reports at most
 * one of the first three.
 */
object SpendingInsightsConstants {
    /**
     * Reported when experiment user is in FY22 holdout
     */
    const val SPENDING_INSIGHTS_PHASE_1_AUTH_ID_IN_HOLDOUT =
        "spendingInsightsPhase1AuthIdInHoldout"

    /**
     * Reported when feature flag is off
     */
    const val SPENDING_INSIGHTS_PHASE_1_FEATURE_FLAG_OFF =
        "spendingInsightsPhase1FeatureFlagOff"

    /**
     * Reported when alert context is invalid for experiment
     */
    const val SPENDING_INSIGHTS_PHASE_1_EXPERIMENT_CONTEXT_INVALID =
        "spendingInsightsPhase1AlertContextInvalidForExperiment"

    /**
     * Reported when user logs out
     */
    const val SPENDING_INSIGHTS_PHASE_1_DATA_CLEARED_LOGOUT =
        "spendingInsightsPhase1DataClearedLogout"
}
