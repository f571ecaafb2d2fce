/*
 * Declares a single check for whether the v2 subscriptions feature is on.
 */
package com.lorlemex.bills.subscriptions.v2.data.feature

interface ISubscriptionsV2Feature {

    fun isEnabled(): Boolean
}
