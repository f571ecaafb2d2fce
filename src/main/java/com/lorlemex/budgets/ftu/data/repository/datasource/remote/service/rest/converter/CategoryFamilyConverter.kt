/*
 * Maps each DTO category family onto the budgets model family of the same name, one to one.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter

import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.data.mm.dto.CategoryDto
import javax.inject.Inject

class CategoryFamilyConverter @Inject constructor() : TypeConverter<CategoryDto.CategoryFamily, Category.CategoryFamily> {
    override fun convertType(input: CategoryDto.CategoryFamily): Category.CategoryFamily {
        // The when is an expression with no else branch, so a new CategoryDto family stops this
        // from compiling until it gets a branch.
        return when(input) {
            CategoryDto.CategoryFamily.BUSINESS -> Category.CategoryFamily.BUSINESS
            CategoryDto.CategoryFamily.PERSONAL -> Category.CategoryFamily.PERSONAL
        }
    }
}
