/*
 * Mirrors the network payload as a list of raw subscription responses.
 */
package com.lorlemex.bills.subscriptions.v2.data.model

data class SubscriptionsNetworkResponse(
    val subscriptions: List<SubscriptionNetworkResponse>
)
