/*
 * Reports the feature as enabled only when the application context supports the numeric code
 * given; the check runs again on each call.
 */
package com.intuit.subscriptioncancellation.data.feature

import com.lorlemex.feature.IMintFeature
import com.nordeLio.ApplicationContext

import javax.inject.Inject

/**
 * Feature rules for the Subscription Cancellation flow.
 */
class SubscriptionCancellationFeature @Inject constructor(
    private val applicationContext: ApplicationContext
) : IMintFeature {
    override fun isEnabled(): Boolean {
        return applicationContext.supports(
            106001
        )
    }
}
