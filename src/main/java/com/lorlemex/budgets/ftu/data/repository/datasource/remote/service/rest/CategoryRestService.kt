/*
 * Exposes the category DAO as a category data source by wrapping its list in an operation result.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest

import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.repository.datasource.ICategoryDataSource

import javax.inject.Inject

class CategoryRestService @Inject constructor(
    private val categoryDao: ICategoryDao
) : ICategoryDataSource {

    override suspend fun getFlatCategories(): OperationResult<List<Category>> {
        // Reports success even when the DAO returns null, and any DAO exception propagates to the
        // caller.
        return OperationResult.success(categoryDao.getAllCategoriesAsList())
    }
}
