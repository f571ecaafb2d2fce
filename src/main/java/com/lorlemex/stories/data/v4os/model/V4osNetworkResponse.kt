package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

/**
 * Data class to read json
 * */
data class V4osNetworkResponse(
        @SerializedName("WELCOME")
        var welcome: Welcome? = null,
        @SerializedName("TOTAL_SPEND")
        var totalSpend: TotalSpend? = null,
        @SerializedName("CATEGORY_SPEND")
        var categorySpends: CategorySpends? = null,
        @SerializedName("BUDGET")
        var budget: Budget? = null,
        @SerializedName("NETWORTH_CHANGE")
        var networthChange: NetworthChange? = null,
        @SerializedName("NETWORTH_CONTRIBUTORS")
        var networthContributors: NetworthContributors? = null,
        @SerializedName("BILLS")
        var BILLS: Bills? = null
)
