/*
 * Models one budget with its date, spent and planned amounts, category placement, performance and
 * type classifications, and optional period and total figures. Companion factories stamp new
 * REGULAR budgets with the current time: an income budget from a bare amount, and an expense
 * budget from an existing budget.
 */
package com.lorlemex.budgets.ftu.data.model

import java.util.Calendar
import java.util.Date

/**
 * Only id is mutable; data class equality spans every constructor field, budgetDate included.
 */
data class RegularBudget(
    var id: String,
    val budgetDate: Date,
    val amount: Double?,
    val budgetAmount: Double,
    val subsumed: Boolean,
    val budgetPerformance: BudgetPerformanceType,
    val categoryId: String?,
    val categoryName: String?,
    val categoryType: BudgetCategoryType,
    val parentCategoryId: String?,
    val parentCategoryName: String?,
    val budgetType: BudgetType,
    val rollover: Boolean = false,
    val budgetAdjustmentAmount: Double?,
    val paymentDate: Date? = null,
    val period: Int? = null,
    val scaledBudgetAmount: Double? = null,
    val totalAccuredAmount: Double? = null,
    val totalBudgetAmount: Double? = null
) {
    companion object {
        /**
         * A null amount yields budgetAmount 0.0 while amount stays null; parent fields and all
         * defaulted fields are left empty.
         */
        fun createIncomeRegularBudget(amount: Double?): RegularBudget = RegularBudget(
            "",
            Calendar.getInstance().time,
            null,
            amount?.toDouble() ?: 0.0,
            false,
            RegularBudget.BudgetPerformanceType.UNKNOWN,
            "30",
            "Income",
            BudgetCategoryType.INCOME,
            null,
            null,
            BudgetType.REGULAR,
            budgetAdjustmentAmount = null
        )

        /**
         * budgetAmount comes from amount; rollover, paymentDate, period and the scaled and total
         * figures revert to defaults instead of being copied from budget.
         */
        fun createExpenseRegularBudget(amount: Double, budget: RegularBudget): RegularBudget = RegularBudget(
            budget.id,
            Calendar.getInstance().time,
            budget.amount,
            amount,
            budget.subsumed,
            budget.budgetPerformance,
            budget.categoryId,
            budget.categoryName,
            BudgetCategoryType.EXPENSE,
            budget.parentCategoryId,
            budget.parentCategoryName,
            BudgetType.REGULAR,
            budgetAdjustmentAmount = budget.budgetAdjustmentAmount
        )
    }

    enum class BudgetPerformanceType {
        UNDER,
        WARNING,
        OVERBUDGET,
        UNKNOWN
    }

    enum class BudgetType {
        ONE_TIME,
        REGULAR,
        ACCRUAL,
        UNKNOWN
    }
}
