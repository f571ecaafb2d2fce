/*
 * Gson model of a suggestions request with recipe, datasource categories, paging values and
 * country code.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

data class FiSuggestionsRequestBody (
    @SerializedName("recipe") val recipe: String,
    @SerializedName("datasourceCategories") val datasourceCategories: List<String>,
    @SerializedName("limit") val limit: Int,
    @SerializedName("start") val start: Int,
    @SerializedName("country_code") val countryCode: String
)
