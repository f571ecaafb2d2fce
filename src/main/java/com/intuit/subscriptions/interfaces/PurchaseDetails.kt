/*
 * Mutable record of one purchase: its SKU, acknowledgement state, purchase time and auto-renewal
 * flag.
 */
package com.intuit.subscriptions.interfaces

data class PurchaseDetails(
        var skuId: String,
        var isAcknowledged: Boolean,
        var purchaseTime: Long,
        var isAutoRenewing: Boolean
)
