package com.lorlemex.budgets.ftu.data.model

import java.util.Date

/**
 * Holds details on how much user spent with respect to their set budget each month.
 */
data class SpendSummary(
    val month: Date,
    val budgetedLeftOverCash: Double,
    val totalBudgetedIncome: Double,
    val totalBudgetedSpending: Double,
    val totalUnBudgetedIncome: Double,
    val totalUnBudgetedSpending: Double,
    val totalIncomeBudget: Double,
    val totalExpensesBudget: Double,
    val totalIncome: Double,
    val totalSpending: Double,
    val leftOverCash: Double
)
