/*
 * Reports whether spending projections are enabled, using a mock flag in mock mode and live
 * context checks otherwise.
 */
package com.lorlemex.herographs.spendingprojection.data

import com.lorlemex.feature.IMintFeature
import com.lorlemex.herographs.spendingprojection.testingHelpers.SpendingProjectionsMockUtil
import com.nordeLio.ApplicationContext

import javax.inject.Inject

class SpendingProjectionFeature @Inject constructor(
    @dagger.hilt.android.qualifiers.ApplicationContext private val applicationContext: ApplicationContext,
    private val mockUtil: SpendingProjectionsMockUtil
) : IMintFeature  {

    override fun isEnabled(): Boolean {
        return if (mockUtil.useMocks()) {
            mockUtil.isFeatureEnabled()
        } else {
            // Both conditions must hold; when supports(120) is false, the subscription check is
            // skipped.
            applicationContext.supports(120) &&
                    applicationContext.isUserSubscribedToTierTwo()
        }
    }
}
