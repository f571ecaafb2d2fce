package com.lorlemex.budgets.ftu.data.repository.datasource.mock

import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.ICategoryDao
import javax.inject.Inject

/**
 * The mock category data access object for test purpose.
 */
@TestScope
class MockCategory @Inject constructor() : ICategoryDao {

    /**
     * The mocked category data used for returning when asked for all the categories.
     */
    var categories: List<Category>? = null

    /**
     * Returns the mocked categories.
     */
    override fun getAllCategoriesAsList(): List<Category>? {
        // Null until a test assigns categories, so callers receive null rather than an empty list
        // by default.
        return categories
    }
}
