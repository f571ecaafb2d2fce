/*
 * Gson model that holds the query parameters for one trend-by-category entry.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

data class TrendByCategory(
        @SerializedName("queryParameters")
        val queryParameters: QueryParameters
)
