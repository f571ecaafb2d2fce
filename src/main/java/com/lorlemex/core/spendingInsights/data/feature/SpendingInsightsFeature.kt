/*
 * Decides whether spending insights phase 1 is on by running three checks in a fixed order. First
 * it checks FY22 holdout membership by auth id, then a feature flag on the application context,
 * then the experiment manager injected under its qualifier. A failing holdout or flag check
 * reports its own event and returns false, so the later checks are skipped and this class reports
 * at most one event per call. The class holds no state of its own, and clear only reports a logout
 * event.
 */
package com.lorlemex.core.spendingInsights.data.feature

import android.content.Context
import com.lorlemex.core.spendingInsights.utils.SpendingInsightsConstants.SPENDING_INSIGHTS_PHASE_1_AUTH_ID_IN_HOLDOUT
import com.lorlemex.core.spendingInsights.utils.SpendingInsightsConstants.SPENDING_INSIGHTS_PHASE_1_DATA_CLEARED_LOGOUT
import com.lorlemex.core.spendingInsights.utils.SpendingInsightsConstants.SPENDING_INSIGHTS_PHASE_1_EXPERIMENT_CONTEXT_INVALID
import com.lorlemex.core.spendingInsights.utils.SpendingInsightsConstants.SPENDING_INSIGHTS_PHASE_1_FEATURE_FLAG_OFF
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.IFeature
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.ixp.SpendingInsightsPh1ExperimentQualifier
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext
import javax.inject.Inject

/**
 * This feature is used to identify if the experiment variant and
 * feature flag for (spending insights)
 */
class SpendingInsightsFeature @Inject constructor(
    private val applicationContext: ApplicationContext,
    private val reporter: IReporter,
    @SpendingInsightsPh1ExperimentQualifier
    private val spendingInsightsPh1Exp: IBooleanExperimentManager
) : IFeature {

    companion object {
        /**
         * Same name that SpendingInsightsModule passes to BooleanExperimentManager, though that
         * module writes it as a literal rather than using this constant.
         */
        const val SPENDING_INSIGHTS_PHASE_1_EXPERIMENT_IDENTIFIER =
            "spendingInsightsPhase1"
    }

    /**
     * The Context argument is ignored, so both overloads follow the same path.
     */
    override fun isEnabled(context: Context): Boolean {
        return isEnabled()
    }

    override fun isEnabled(): Boolean {
        // Order matters: a holdout user gets false with only the holdout event, even when the flag
        // is also off.
        if (isUserInFy22Holdout()) {
            reporter.reportEvent(Event(SPENDING_INSIGHTS_PHASE_1_AUTH_ID_IN_HOLDOUT))
            return false
        }
        if (!isFeatureFlagOn()) {
            reporter.reportEvent(Event(SPENDING_INSIGHTS_PHASE_1_FEATURE_FLAG_OFF))
            return false
        }
        // Reached only when the user is outside the holdout and the flag is on, so the experiment
        // decides the result.
        return isInExperiment()
    }

    /**
     * return true if currently logged in user belongs to
     * FY22 holdout group
     */
    private fun isUserInFy22Holdout() =
        FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId()).not()

    /**
     * return true if feature flag is on for AndroidSpendingInsights
     */
    private fun isFeatureFlagOn(): Boolean =
        applicationContext.supports(109012)

    /**
     * return true if Android is in spendingInsightsPh1 experiment
     */
    private fun isInExperiment(): Boolean {

        // Shadows the field and safe-casts it, so it is non-null only when the injected
        // ApplicationContext object is also an Android Context.
        val applicationContext = applicationContext as? android.content.Context

        return if (applicationContext != null) {
            spendingInsightsPh1Exp.isEnabled(applicationContext)
        } else {
            // Without an Android Context the experiment can't be queried, so the user is reported
            // and treated as not enrolled.
            reporter.reportEvent(
                Event(
                    SPENDING_INSIGHTS_PHASE_1_EXPERIMENT_CONTEXT_INVALID
                )
            )
            false
        }
    }

    /**
     * Nothing is cached here to wipe on logout; the call only records the event.
     */
    override fun clear() {
        reporter.reportEvent(Event(SPENDING_INSIGHTS_PHASE_1_DATA_CLEARED_LOGOUT))
    }
}
