/*
 * Net worth change: delta and percent in one currency, plus a series of dated Change amounts.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class NetworthChange(
    @SerializedName("delta")
    val delta: Double = 0.0,
    @SerializedName("percent")
    val percent: Double = 0.0,
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("change")
    val change: ArrayList<Change> = ArrayList()
)
