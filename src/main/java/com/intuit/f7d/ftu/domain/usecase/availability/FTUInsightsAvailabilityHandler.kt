package com.intuit.f7d.ftu.domain.usecase.availability

import android.content.Context
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext
import javax.inject.Inject

/**
 * Same id as FTU_AVAILABILITY_LD, so this flag gates both the widget and the insights experiment.
 */
private const val F7D_FTU_ENV_CHECK_LD = 100001

/**
 * This class is used to determine the availability of the FTUInsightsExperiment.
 * It checks the user's FTU stage
 * and the LD configuration for the F7D_FTU_ENV_CHECK_LD constant
 *
 * @param context The context of the application
 */
class FTUInsightsAvailabilityHandler @Inject constructor(
    context: Context
        ) : AvailabilityHandler {

    /**
     * Throws ClassCastException if the application object is not an ApplicationContext. isEnabled
     * checks automation first, so flag and preference are not read for automation runs.
     */
    private val applicationContext = context.applicationContext as ApplicationContext
    private val preference = MintUserPreference.getInstance(context.applicationContext)

    /**
     * This function checks if the InsightsExperiment is enabled or not based on the following conditions:
     * 1. If the app instance is for an automation
     * 2. If the LD flag is supported
     * 3. If the Insights F7D FTU context is already completed
     *
     * @return True if the InsightsExperiment is enabled, false otherwise.
     */

    override fun isEnabled() = !applicationContext.isAutomation && isLDEnabled() && !isCompleted()

    private fun isLDEnabled() = applicationContext.supports(F7D_FTU_ENV_CHECK_LD)

    /**
     * Uses its own key, so completing the insights flow does not mark the widget FTU complete, and
     * vice versa.
     */
    private fun isCompleted() = preference.getString("mint.client.f7d.insight") == "complete"
}
