package com.lorlemex.budgets.ftu.data.repository.datasource

import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import java.util.Date

/**
 * The definition for a service to perform data operations in the
 * context of FTU workflow.
 */
interface IFtuDataSource {

    /**
     * Get the monthly budget recommendation based on actual expenses from last month.
     */
    suspend fun getExpenseRecommendations(): OperationResult<List<BudgetSuggestion>>

    /**
     * Get the monthly budget recommendation based on projected income of next month.
     */
    suspend fun getIncomeRecommendation(): OperationResult<BudgetSuggestion>

    /**
     * Get the monthly spend summary for the given time frame.
     */
    suspend fun getSpendSummary(startDate: Date, endDate: Date): OperationResult<List<SpendSummary>>

    /**
     * Get the previously saved expense budget, whose start period
     * falls in the given time frame.
     */
    suspend fun getUserRegularBudgets(startDate: Date, endDate: Date): OperationResult<List<RegularBudget>>

    /**
     * Fetch the user's expense budgets from the data source service.
     */
    suspend fun fetchUserRegularBudgets(startDate: Date, endDate: Date): OperationResult<List<RegularBudget>>

    /**
     * Refresh the user's expense budget data for the given range.
     */
    suspend fun refreshData(startDate: Date, endDate: Date)

    /**
     * Create a new regular budget in the request object.
     */
    suspend fun createUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget>

    /**
     * Update the existing regular budget in the request object.
     */
    suspend fun updateUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget>

    /**
     * Delete the regular budget from backend service and the data source.
     */
    suspend fun deleteUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget>
}
