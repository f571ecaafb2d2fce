/*
 * Holds one suggested budget for a category, with a suggested amount and an optional current
 * amount. By default a suggestion is not added and is of the RECOMMENDATION kind.
 */
package com.lorlemex.budgets.ftu.data.model

data class BudgetSuggestion(
    val categoryId: String,
    val category: Category,
    val budgetAmount: Double,
    val source: String?,
    val description: String?,
    val type: BudgetRecommendationType?,
    val budgetId: String?,
    val currentBudgetAmount: Double? = null,
    val isAdded: Boolean = false,
    val recommendationType: RecommendationType = RecommendationType.RECOMMENDATION
) {
    enum class BudgetRecommendationType {
        INCREASE, DECREASE, NEW,UNKNOWN
    }

    enum class RecommendationType{
        RECOMMENDATION, CATEGORY, USER_BUDGETS
    }
}
