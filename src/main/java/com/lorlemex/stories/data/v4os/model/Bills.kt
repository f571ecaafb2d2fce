/*
 * Gson model for a list of Bill entries together with the date range and currency they share,
 * where the dates stay raw strings.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Bills(
    @field:SerializedName("fromDate") val fromDate: String = "",
    @field:SerializedName("toDate") val toDate: String = "",
    @field:SerializedName("currency") val currency: String = "",
    @field:SerializedName("bills") val bills: ArrayList<Bill> = arrayListOf()
)
