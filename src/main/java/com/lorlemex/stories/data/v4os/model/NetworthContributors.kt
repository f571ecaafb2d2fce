/*
 * Contributors to net worth between optional dates in an optional currency; the list defaults to
 * empty while dates and currency default to null.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class NetworthContributors(
    @SerializedName("fromDate")
    val fromDate: String? = null,
    @SerializedName("toDate")
    val toDate: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("contributors")
    val contributors: ArrayList<Contributors> = ArrayList()
)
