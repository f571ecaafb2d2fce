/*
 * Category, source and score of one data source; Gson maps the all-lowercase JSON keys onto
 * camel-case properties.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class DataSources (
    @SerializedName("datasourceCategory")
    val dataSourceCategory: String?,

    @SerializedName("datasource")
    val dataSource: String?,

    @SerializedName("score")
    val score: Double?
)
