/*
 * Subscription model with every field nullable and null by default, holding name and price-change
 * values directly instead of in nested objects.
 */
package com.lorlemex.bills.subscriptions.v2.data.model

data class SubscriptionModelV2(
    val id: String? = null,
    val frequency: String? = null,
    val repeatInterval: Int? = null,
    val dueAmount: Double? = null,
    val name: String? = null,
    val priceChangeAmount: String? = null,
    val priceChangeStatus: String? = null,
)
