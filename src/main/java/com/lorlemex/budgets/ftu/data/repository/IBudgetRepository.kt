package com.lorlemex.budgets.ftu.data.repository

import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.SpendSummary

import java.util.Date

/**
 * Manages user budgets
 */
interface IBudgetRepository {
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
     * -> total expenses budget
     * -> total income budget
     * -> total income
     */
    suspend fun getSpendSummary(
        startDate: Date,
        endDate: Date
    ): OperationResult<List<SpendSummary>>

    /**
     * Returns list of budgets.
     */
    suspend fun getUserRegularBudgets(
        startDate: Date,
        endDate: Date
    ): OperationResult<List<RegularBudget>>

    /**
     * Returns list of budgets.
     */
    suspend fun fetchUserRegularBudgets(
        startDate: Date,
        endDate: Date
    ): OperationResult<List<RegularBudget>>

    /**
     * Create a [RegularBudget]
     */
    suspend fun createUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget>

    /**
     * Update a [RegularBudget]
     */
    suspend fun updateUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget>

    /**
     * Delete a [RegularBudget]
     */
    suspend fun deleteUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget>

    /**
     * Refreshes data
     */
    suspend fun refreshData(startDate: Date, endDate: Date)
}
