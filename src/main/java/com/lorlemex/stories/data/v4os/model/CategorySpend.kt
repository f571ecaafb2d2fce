/*
 * One spending category as read by Gson: its Category, amount and percent, each defaulting to zero
 * or an empty Category.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class CategorySpend(
    @SerializedName("category")
    val category: Category = Category(),
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("percent")
    val percent: Double = 0.0
)
