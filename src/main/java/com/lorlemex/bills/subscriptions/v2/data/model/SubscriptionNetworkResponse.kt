/*
 * Network form of one subscription, with vendor and price-change properties as nested nullable
 * objects and every field null by default.
 */
package com.lorlemex.bills.subscriptions.v2.data.model

data class SubscriptionNetworkResponse(
    val id: String? = null,
    val frequency: String? = null,
    val repeatInterval: Int? = null,
    val dueAmount: Double? = null,
    val vendor: VendorNetworkResponse? = null,
    val properties: PropertiesNetworkResponse? = null
)
