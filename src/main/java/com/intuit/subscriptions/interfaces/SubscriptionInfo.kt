/*
 * Immutable value that pairs a SKU with an mseOfferId and flavor, and is Serializable so Java
 * serialization can carry it.
 */
package com.intuit.subscriptions.interfaces

import java.io.Serializable

data class SubscriptionInfo(
        val sku: String,
        val mseOfferId: String,
        val flavor: String,
) : Serializable
