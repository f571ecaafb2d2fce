/*
 * Converts one RegularBudget into a new BudgetCatDto. It copies the ids, amounts and dates, with
 * the dates formatted for the database. It also maps the performance enum to an integer code and
 * picks a one-letter type code from the budget type. A fresh DTO is built and filled field by
 * field on each call; getPerformanceStatus is the only helper convert relies on.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets

import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.data.util.MintFormatUtils
import java.math.BigDecimal
import javax.inject.Inject

class RegularBudgetToBudgetCatDtoConverter @Inject constructor() {

    @Suppress("ComplexMethod")
    fun convert(budget: RegularBudget): BudgetCatDto {
        val budgetCat = BudgetCatDto()
        budgetCat.id = budget.id.toLong()
        // A missing category id becomes -1 rather than null.
        budgetCat.categoryId = budget.categoryId?.toLong() ?: -1
        budgetCat.categoryName = budget.categoryName
        // Amounts go through toString before BigDecimal, so a value like 0.1 keeps its short
        // decimal text instead of the full binary expansion; a null amount stays null.
        budgetCat.amount = budget.amount?.let { BigDecimal(it.toString()) }
        budgetCat.budgetAmount = BigDecimal(budget.budgetAmount.toString())
        budgetCat.dateMonthString = MintFormatUtils.formatDateForDB(budget.budgetDate)
        budgetCat.performanceStatus = getPerformanceStatus(budget.budgetPerformance)
        budgetCat.isRollover = budget.rollover
        budgetCat.paymentDateString = MintFormatUtils.formatDateForDB(budget.paymentDate)
        // ACCRUAL gives A, and ONE_TIME gives O for income categories and A otherwise. Any other
        // type gives M. Only the first two branches set totalAmount, so it stays unset for M.
        when (budget.budgetType) {
            RegularBudget.BudgetType.ACCRUAL -> {
                budgetCat.type = ACCRUAL_BUDGET_TYPE
                budgetCat.totalAmount = budget.totalBudgetAmount?.let { BigDecimal(it.toString()) }
            }

            RegularBudget.BudgetType.ONE_TIME -> {
                budgetCat.type =
                    if (budget.categoryType == BudgetCategoryType.INCOME) REGULAR_INCOME_TYPE else ACCRUAL_BUDGET_TYPE
                budgetCat.totalAmount = budget.totalBudgetAmount?.let { BigDecimal(it.toString()) }
            }

            else -> budgetCat.type = REGULAR_BUDGET_TYPE

        }
        return budgetCat
    }

    /**
     * Maps 0 to unknown, 1 to under, 2 to warning and 3 to over budget; the when has no else, so
     * each enum value must have its own branch here.
     */
    private fun getPerformanceStatus(performanceType: RegularBudget.BudgetPerformanceType): Int =
        when (performanceType) {
            RegularBudget.BudgetPerformanceType.WARNING -> PERF_STATUS_WARNING
            RegularBudget.BudgetPerformanceType.OVERBUDGET -> PERF_STATUS_OVERBUDGET
            RegularBudget.BudgetPerformanceType.UNDER -> PERF_STATUS_UNDER
            RegularBudget.BudgetPerformanceType.UNKNOWN -> PERF_STATUS_UNKNOWN
        }

    companion object {
        const val REGULAR_BUDGET_TYPE = "M"
        const val ACCRUAL_BUDGET_TYPE = "A"
        const val REGULAR_INCOME_TYPE = "O"

        private const val PERF_STATUS_UNKNOWN = 0
        private const val PERF_STATUS_UNDER = 1
        private const val PERF_STATUS_WARNING = 2
        private const val PERF_STATUS_OVERBUDGET = 3
    }

}
