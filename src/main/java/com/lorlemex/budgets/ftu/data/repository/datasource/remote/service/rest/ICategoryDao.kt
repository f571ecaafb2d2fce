package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest

import com.lorlemex.budgets.ftu.data.model.Category

/**
 * Wrapper interface for category access within the FTU module.
 */
interface ICategoryDao {
    /**
     * Null is a valid result, distinct from an empty list.
     */
    fun getAllCategoriesAsList(): List<Category>?
}
