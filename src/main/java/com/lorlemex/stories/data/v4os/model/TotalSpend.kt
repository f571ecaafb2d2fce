/*
 * Holds a total amount over a date range, with its breakdown as a list of SpendDetails entries,
 * all filled from JSON by Gson.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class TotalSpend(
        @SerializedName("total")
        val total: Double = 0.0,
        @SerializedName("fromDate")
        val fromDate: String = "",
        @SerializedName("toDate")
        val toDate: String = "",
        @SerializedName("spendDetails")
        val spendDetails: ArrayList<SpendDetails> = ArrayList()
)
