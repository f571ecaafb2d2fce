/*
 * Gson model for the budget of one category, comparing the amount budgeted with the amount spent,
 * plus a status string that defaults to null.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Budgets(
    @field:SerializedName("category") val category: Category = Category(),
    @field:SerializedName("budgetAmount") val budgetAmount: Double = 0.0,
    @field:SerializedName("spentAmount") val spentAmount: Double = 0.0,
    @field:SerializedName("performanceStatus") val performanceStatus: String? = null
)
