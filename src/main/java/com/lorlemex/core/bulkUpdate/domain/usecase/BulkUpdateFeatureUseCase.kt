/*
 * Decides whether the bulk transaction update feature is open to the user and resets its
 * walkthrough preference. isEligible checks holdout membership first and the feature switch
 * second, reporting an event that names whichever check failed. clear reports an event and sets
 * the walkthrough-shown preference back to false.
 */
package com.lorlemex.core.bulkUpdate.domain.usecase

import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext

import javax.inject.Inject

/**
 * Use case for checking bulk update eligibility and clearing bulk update data
 */

class BulkUpdateFeatureUseCase @Inject constructor(
    private val applicationContext: ApplicationContext,
    private val reporter: IReporter,
    private val userPreferences: UserPreferences
) : IBulkUpdateFeatureUseCase {
    override fun isEligible(): Boolean {
        // The holdout check comes first, so a held-out user gets only the holdout event even when
        // the switch is also off.
        return if (isUserInFy22Holdout()) {
            reporter.reportEvent(Event("bulkUpdateAuthIdInHoldout"))
            false
        } else if (!isBulkUpdateLdEnabled()) {
            reporter.reportEvent(Event("bulkUpdateFeatureFlagOff"))
            false
        } else {
            true
        }
    }

    private fun isUserInFy22Holdout(): Boolean {
        val authId = MintSharedPreferences.getAuthId()
        // A user counts as held out whenever the helper does not place their auth id in the
        // non-holdout group.
        return !(FY22HoldoutHelper.isInNonHoldout(authId))
    }

    private fun isBulkUpdateLdEnabled(): Boolean {
        return applicationContext.supports(109002)
    }

    override fun clear() {
        reporter.reportEvent(Event(" bulkUpdateDataClearedLogout"))
        userPreferences.put("bulk_update_walkthrough_shown", false)
    }
}
