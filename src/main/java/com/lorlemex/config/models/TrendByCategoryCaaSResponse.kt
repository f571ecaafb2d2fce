/*
 * Gson model for the trend-by-category response, where the JSON key trendByCategory fills the list
 * field and topCategoriesToShow sits alongside it.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

data class TrendByCategoryCaaSResponse(
        @SerializedName("trendByCategory")
        val trendByCategoryList: List<TrendByCategory>,
        @SerializedName("topCategoriesToShow")
        val topCategoriesToShow: TopCategoriesToShow
)
