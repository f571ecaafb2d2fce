/*
 * Answers requests for the user's budget categories by logging each call and handing back whatever
 * the injected category data source returns.
 */
package com.lorlemex.budgets.ftu.data.repository

import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.repository.datasource.ICategoryDataSource
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.TAG

import javax.inject.Inject

/**
 * Manages [Category]
 */
class CategoryRepository @Inject constructor(
    private val logger: ILogger,
    private val dataSource: ICategoryDataSource
) :
    ICategoryRepository {
    override suspend fun getUserBudgetCategories(): OperationResult<List<Category>> {
        logger.i(TAG, "getUserBudgetCategories")

        // The data source's OperationResult passes through unchanged, so a failure reaches the
        // caller exactly as the data source reported it.
        return dataSource.getFlatCategories()
    }
}
