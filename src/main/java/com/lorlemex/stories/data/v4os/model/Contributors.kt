/*
 * One account's contribution to net worth; isGrown has no SerializedName, so Gson matches it by
 * its own field name.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Contributors(
    @SerializedName("account")
    val account: Account? = Account(),
    @SerializedName("isIncreased")
    val isIncreased: Boolean = false,
    val isGrown: Boolean = false,
    @SerializedName("amount")
    val amount: Double? = null
)
