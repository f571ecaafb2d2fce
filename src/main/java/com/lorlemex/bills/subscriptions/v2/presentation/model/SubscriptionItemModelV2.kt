/*
 * Mutable holder that pairs an integer item type with optional, untyped data.
 */
package com.lorlemex.bills.subscriptions.v2.presentation.model

data class SubscriptionItemModelV2(
    var type: Int,
    var data: Any? = null
)
