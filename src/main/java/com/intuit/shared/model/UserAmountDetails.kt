/*
 * Gson award amount: a non-nullable Int amount plus an optional amount type.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class UserAmountDetails(
        @SerializedName("userAwardAmount")
        val userAwardAmount: Int,
        @SerializedName("amountType")
        val amountType: String?
)
