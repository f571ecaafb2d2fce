/*
 * Wraps the subscription list that a successful fetch hands back to callers.
 */
package com.lorlemex.bills.subscriptions.v2.data.model

data class Subscriptions(
    val subscriptions: List<SubscriptionModelV2>
)
