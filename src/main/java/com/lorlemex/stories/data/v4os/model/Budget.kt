/*
 * Gson model holding one currency and a list of Budgets entries, which is empty by default.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Budget(
    @field:SerializedName("currency") val currency: String = "",
    @field:SerializedName("budgets") val budgets: ArrayList<Budgets> = arrayListOf(),
)
