/*
 * Gson model: the key mintRefundMomentShown fills refundMomentShown, and the federal refund amount
 * stays a string.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

class RefundMoment(
    @SerializedName("mintRefundMomentShown")
    val refundMomentShown: Boolean? = null,
    @SerializedName("federalRefundAmount")
    val federalRefundAmount: String? = null,
)
