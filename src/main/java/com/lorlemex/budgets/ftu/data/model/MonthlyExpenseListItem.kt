/*
 * Pairs a category id with the RegularBudget entries listed under it.
 */
package com.lorlemex.budgets.ftu.data.model

data class MonthlyExpenseListItem(
    val categoryId: String,
    val list: List<RegularBudget>
)
