/*
 * Gson model for one bill, holding its provider, account number, amount due and due date, with the
 * date kept as an unparsed string.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Bill(
    @field:SerializedName("provider") val provider: Provider = Provider(),
    @field:SerializedName("accountNumber") val accountNumber: String = "",
    @field:SerializedName("dueAmount") val dueAmount: Double = 0.0,
    @field:SerializedName("dueDate") val dueDate: String = ""
)
