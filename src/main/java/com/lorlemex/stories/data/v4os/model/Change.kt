/*
 * One dated amount; the JSON key "fromDate" is read into the property date.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Change(
    @SerializedName("fromDate")
    val date: String = "",
    @SerializedName("amount")
    val amount: Double = 0.0
)
