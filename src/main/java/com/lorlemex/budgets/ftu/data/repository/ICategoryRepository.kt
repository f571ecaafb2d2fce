package com.lorlemex.budgets.ftu.data.repository

import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.budgets.ftu.data.model.OperationResult

/**
 * Manages [Category]
 */
interface ICategoryRepository {
    /**
     * List of user budget categories
     */
    suspend fun getUserBudgetCategories(): OperationResult<List<Category>>
}
