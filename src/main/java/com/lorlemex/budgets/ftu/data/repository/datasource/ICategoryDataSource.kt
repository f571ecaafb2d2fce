package com.lorlemex.budgets.ftu.data.repository.datasource

import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.budgets.ftu.data.model.OperationResult

/**
 * Defines the operations that the FTU feature requires to perform on
 * categories.
 */
interface ICategoryDataSource {

    /**
     * Get the full list of categories and subcategories.
     */
    suspend fun getFlatCategories(): OperationResult<List<Category>>
}
