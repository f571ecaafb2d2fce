/*
 * Gson reads the JSON key "Trend" into listOfTrendData, and both fields may be null.
 */
package com.lorlemex.data.trendsV2.data.model

import com.google.gson.annotations.SerializedName

data class TrendsResponse(
    @SerializedName("Trend")
    val listOfTrendData: List<TrendData>?,
    @SerializedName("metaData")
    val metaData: MetaData?
)
