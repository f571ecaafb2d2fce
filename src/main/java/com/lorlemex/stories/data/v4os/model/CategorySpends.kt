/*
 * Spending over an optional date range and currency, with an optional total and a list of
 * CategorySpend entries that defaults to empty.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class CategorySpends(
    @SerializedName("fromDate")
    val fromDate: String? = null,
    @SerializedName("toDate")
    val toDate: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("total")
    val total: Double? = null,
    @SerializedName("categorySpend")
    val categorySpend: ArrayList<CategorySpend> = ArrayList()
)
