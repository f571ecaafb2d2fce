package com.lorlemex.budgets.ftu.data.repository

import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.data.repository.datasource.IFtuDataSource

import java.util.Date

import javax.inject.Inject

/**
 * Implementation of [IFtuRepository]
 */
class FtuRepository @Inject constructor(
    private val ftuDataSource: IFtuDataSource
) : IFtuRepository {
    /**
     * Recommended income for a ftu user.
     */
    override suspend fun getIncomeRecommendation(): OperationResult<BudgetSuggestion> {
        // Pure pass-through: the data source's OperationResult, success or failure, reaches the
        // caller unchanged.
        return ftuDataSource.getIncomeRecommendation()
    }

    /**
     * List of suggested costs for income
     */
    override suspend fun getExpenseRecommendations(): OperationResult<List<BudgetSuggestion>> {
        return ftuDataSource.getExpenseRecommendations()
    }

    /**
     * Get Last X months summary of spends
     *
     * month
     * -> budgeted left over cash
     * -> total budgeted income over a month
     * -> total budgeted expenses over a month
     * -> total un-budgeted income over a month
     * -> total un-budgeted expenses over a month
     * -> total budgeted income going to unplanned activities
     * -> total budgeted expenses going to unplanned activities
     */
    override suspend fun getSpendSummary(
        startDate: Date,
        endDate: Date
    ): OperationResult<List<SpendSummary>> {
        // The dates are forwarded unchanged. This layer does not check that startDate precedes
        // endDate, and it does not clamp the range.
        return ftuDataSource.getSpendSummary(startDate, endDate)
    }

    /**
     * Returns list of budgets.
     */
    override suspend fun getUserRegularBudgets(
        startDate: Date,
        endDate: Date
    ): OperationResult<List<RegularBudget>> {
        // Each of getUserRegularBudgets and fetchUserRegularBudgets calls its own data source
        // method, so any difference between them lives in the data source.
        return ftuDataSource.getUserRegularBudgets(startDate, endDate)
    }

    /**
     * Returns list of budgets.
     */
    override suspend fun fetchUserRegularBudgets(
        startDate: Date, endDate: Date
    ): OperationResult<List<RegularBudget>> {
        return ftuDataSource.fetchUserRegularBudgets(startDate, endDate)
    }

    /**
     * Create a new [RegularBudget]
     */
    override suspend fun createUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget> {
        // The budget is handed over as given, with no validation in this layer.
        return ftuDataSource.createUserRegularBudget(regularBudget)
    }

    /**
     * Update a [RegularBudget]
     */
    override suspend fun updateUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget> {
        return ftuDataSource.updateUserRegularBudget(regularBudget)
    }

    /**
     * Delete a [RegularBudget]
     */
    override suspend fun deleteUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget> {
        return ftuDataSource.deleteUserRegularBudget(regularBudget)
    }

    /**
     * Refreshes data
     */
    override suspend fun refreshData(startDate: Date, endDate: Date) {
        // Returns nothing, so callers see a failure only as a thrown exception, which is not
        // caught here.
        ftuDataSource.refreshData(startDate, endDate)
    }
}
