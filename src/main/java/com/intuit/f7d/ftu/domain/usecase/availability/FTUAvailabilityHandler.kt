package com.intuit.f7d.ftu.domain.usecase.availability

import android.content.Context
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext

/**
 * Same id as F7D_FTU_ENV_CHECK_LD, so one flag gates both handlers.
 */
private const val FTU_AVAILABILITY_LD = 100001

/**
 * This class is a concrete implementation of the AvailabilityHandler interface.
 * It determines the availability of the FTUWidget based on the automation flag,
 * the LD flag and the stored FTU completion state.
 *
 * @param context The context of the application
 */
class FTUAvailabilityHandler(context: Context) : AvailabilityHandler {

    /**
     * Throws ClassCastException if the application object is not an ApplicationContext.
     */
    private val applicationContext = context.applicationContext as ApplicationContext
    private val preference = MintUserPreference.getInstance(context.applicationContext)

    /**
     * This function checks if the FTUWidget Availability is true or not based on the following conditions:
     * 1. If the app instance is for an automation
     * 2. If the LD flag is supported
     * 3. If the FTU context is already completed
     *
     * @return True if the FTUWidget is available, false otherwise.
     */

    override fun isEnabled() = !applicationContext.isAutomation && isLDEnabled() && !isCompleted()

    private fun isLDEnabled() = applicationContext.supports(FTU_AVAILABILITY_LD)

    /**
     * Only the exact value "complete" counts; a missing or different value keeps the widget
     * available.
     */
    private fun isCompleted() = preference.getString("mint.client.f7d.ftu") == "complete"
}
