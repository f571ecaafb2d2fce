/*
 * Holds one spending entry that Gson reads from JSON: a date range kept as text, an amount and a
 * percent.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class SpendDetails(
        @SerializedName("fromDate")
        val fromDate: String = "",
        @SerializedName("toDate")
        val toDate: String = "",
        @SerializedName("amount")
        val amount: Double = 0.0,
        @SerializedName("percent")
        val percent: Double = 0.0
)
