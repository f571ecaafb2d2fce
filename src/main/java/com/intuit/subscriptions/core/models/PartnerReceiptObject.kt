package com.intuit.subscriptions.core.models

import java.io.Serializable

/**
 * Data class to represent necessary params for partner receipt.
 */
data class PartnerReceiptObject(
    val accountId: String,
    val partner: String? = "ANDROID",
    val purchaseToken: String,
    val isRepurchase: Boolean,
    val productId: String,
    val offeringId: String,
    val packageName: String,
    val developerPayload: String) : Serializable
