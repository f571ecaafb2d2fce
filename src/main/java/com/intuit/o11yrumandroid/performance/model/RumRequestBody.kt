package com.intuit.o11yrumandroid.performance.model

import com.google.gson.annotations.SerializedName

/**
 * Request Body
 */
data class RumRequestBody(
    @SerializedName("rumInitializationEpoch") val rumInitializationEpoch: String,
    @SerializedName("tags") val tags: Map<String, String>,
    @SerializedName("markMeasures") val markMeasures: List<MarkMeasure>,
    @SerializedName("networkMetrics") val networkMetric: List<NetworkMetric>,
)
