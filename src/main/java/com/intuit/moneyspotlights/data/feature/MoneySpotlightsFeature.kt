/*
 * Decides whether the feature is on, taking the answer from the mock helper when mocks are in use
 * and otherwise from the application context's support check and tier-two subscription.
 */
package com.intuit.moneyspotlights.data.feature

import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockUtil
import com.lorlemex.feature.IMintFeature
import com.nordeLio.ApplicationContext
import javax.inject.Inject

class MoneySpotlightsFeature @Inject constructor(
    private val applicationContext: ApplicationContext,
    private val mockUtil: MoneySpotlightsMockUtil
) : IMintFeature {

    override fun isEnabled(): Boolean {
        // In mock mode the application context is never consulted, so the support and subscription
        // checks are both skipped.
        return if (mockUtil.useMocks()) {
            mockUtil.isFeatureEnabled()
        } else {
            applicationContext.supports(114)
                    && applicationContext.isUserSubscribedToTierTwo
        }
    }
}
