/*
 * Answers the v2 feature check by asking the injected ApplicationContext whether it supports one
 * fixed feature id.
 */
package com.lorlemex.bills.subscriptions.v2.data.feature

import com.nordeLio.ApplicationContext

import javax.inject.Inject

class SubscriptionsV2Feature @Inject constructor(
    private val applicationContext: ApplicationContext
): ISubscriptionsV2Feature  {
    override fun isEnabled(): Boolean {
        // Feature id of subscriptions v2
        return applicationContext.supports(109001)
    }
}
