/*
 * Decides whether swipe-to-recategorize is on by running two checks in order: whether the stored
 * auth id is held out by the FY22 holdout helper, then whether flag 109010 is supported. Each
 * failing check reports its own event. Because the holdout check runs first, a held-out user never
 * reaches the flag check. clear resets the walkthrough-shown preference and reports a logout
 * event.
 */
package com.lorlemex.core.categoryV2.data.feature

import android.content.Context
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.IFeature
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext
import javax.inject.Inject

class SwipeToRecategorizeFeature @Inject constructor(
    private val applicationContext: ApplicationContext,
    private val reporter: IReporter,
    private val userPreferences: UserPreferences
) : IFeature {
    /**
     * Returns false at the first failing check. For example, a user who is not held out but has
     * the flag off gets swipeToRecatFeatureFlagOff reported, and the result is false.
     */
    override fun isEnabled(): Boolean {
        return when {
            isUserInFy22Holdout() -> {
                reporter.reportEvent(Event("swipeToRecatAuthIdInHoldout"))
                false
            }

            /**
             * Check the swipe to recategorize feature flag value
             */
            !isSwipeToRecatLdOn() -> {
                reporter.reportEvent(Event("swipeToRecatFeatureFlagOff"))
                false
            }
            else -> {
                /**
                 * return true if user is not in holdout and the swipe to recategorize feature flag is on
                 */
                true
            }
        }
    }

    private fun isUserInFy22Holdout(): Boolean {
        return !FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId())
    }

    private fun isSwipeToRecatLdOn(): Boolean {
        return applicationContext.supports(109010)
    }

    /**
     * Writes false under the walkthrough key, so later reads of that preference see it as not
     * shown.
     */
    override fun clear() {
        reporter.reportEvent(Event("swipeToRecatDataClearedLogout"))
        userPreferences.put("swipe_to_recat_walkthrough_shown", false)
    }

    /**
     * This overload ignores its context and returns false whatever the holdout or flag state.
     */
    override fun isEnabled(context: Context): Boolean = false
}
