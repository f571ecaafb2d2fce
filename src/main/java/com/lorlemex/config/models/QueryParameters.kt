/*
 * Holds report query settings for Gson, with JSON keys matching the property names.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null, so construction requires all six values.
 */
data class QueryParameters(

    @SerializedName("reportType")
    val reportType: String,

    @SerializedName("drilldownType")
    val drilldownType: String,

    @SerializedName("drilldownValue")
    val drilldownValue: String,

    @SerializedName("dateFilter")
    val dateFilter: String,

    @SerializedName("offset")
    val offset: Int,

    @SerializedName("limit")
    val limit: Int
)
