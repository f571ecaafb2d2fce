package com.lorlemex.budgets.ftu.data.repository

import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.OperationResult

/**
 * Manages First time user data
 */
interface IFtuRepository : IBudgetRepository {
    /**
     * Recommended income for a ftu user.
     */
    suspend fun getIncomeRecommendation(): OperationResult<BudgetSuggestion>

    /**
     * List of suggested costs for income
     */
    suspend fun getExpenseRecommendations(): OperationResult<List<BudgetSuggestion>>
}
