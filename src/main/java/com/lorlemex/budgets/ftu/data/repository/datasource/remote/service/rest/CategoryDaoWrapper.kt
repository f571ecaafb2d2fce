/*
 * Adapts the shared category DAO to this module's ICategoryDao. It fetches all categories under
 * one fixed filter, logs the count and contents, and converts each row into the module's Category
 * model.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest

import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter.CategoryDtoConverter
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.CategoryFilter
import com.lorlemex.util.getTAG

import javax.inject.Inject

class CategoryDaoWrapper @Inject constructor(
    private val logger: ILogger,
    private val categoryDao: CategoryDao,
    private val dtoConverter: CategoryDtoConverter
) : ICategoryDao {

    override fun getAllCategoriesAsList(): List<Category>? {
        val categoryFilter = CategoryFilter()
        categoryFilter.isDisallowExcludedCompletely = true
        val categoryList = categoryDao.getAllCategoriesAsList(categoryFilter)
        // Logs the size as null when the DAO returns no list.
        logger.i(getTAG(), "Category list size ${categoryList?.size}")
        logger.d(getTAG(), "Category list $categoryList")

        // A null list from the DAO is returned as null. Rows the converter maps to null are
        // dropped, so three source rows with one failed conversion yield two categories.
        return categoryList?.mapNotNull { category -> dtoConverter.convertType(category) }
    }

}
