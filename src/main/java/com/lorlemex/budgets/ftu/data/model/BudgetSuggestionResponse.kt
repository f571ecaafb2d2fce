/*
 * Wraps at most one BudgetSuggestion, which is null when none is given.
 */
package com.lorlemex.budgets.ftu.data.model

data class BudgetSuggestionResponse(val budgetSuggestion: BudgetSuggestion? = null)
