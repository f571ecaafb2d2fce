/*
 * Builds a new RegularBudget from a budget suggestion and a date. It copies the amount and the
 * category id, name and parent id from the suggestion. Every other field is fixed: an empty first
 * string, EXPENSE category type, REGULAR budget type, UNKNOWN performance, false flags and nulls.
 */
package com.lorlemex.budgets.ftu.util

import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.RegularBudget

import java.util.Date

/**
 * The private constructor leaves the companion's convert as the only entry point.
 */
class SuggestionToBudgetConverter private constructor() {
    companion object {
        fun convert(
                suggestion: BudgetSuggestion,
                date: Date
        ): RegularBudget = RegularBudget(
                "",
                date,
                null,
                suggestion.budgetAmount,
                false,
                RegularBudget.BudgetPerformanceType.UNKNOWN,
                suggestion.category.id,
                suggestion.category.name,
                BudgetCategoryType.EXPENSE,
                suggestion.category.parentId,
                null,
                RegularBudget.BudgetType.REGULAR,
                false,
                null
        )
    }
}
