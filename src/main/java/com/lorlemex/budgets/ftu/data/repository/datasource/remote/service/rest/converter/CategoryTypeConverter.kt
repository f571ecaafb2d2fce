/*
 * Maps the DTO category type onto BudgetCategoryType. Expense and income keep their names, and the
 * other two values are renamed.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter

import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.data.mm.dto.CategoryDto
import javax.inject.Inject

class CategoryTypeConverter @Inject constructor() : TypeConverter<CategoryDto.CategoryType, BudgetCategoryType> {
    override fun convertType(input: CategoryDto.CategoryType): BudgetCategoryType {
        return when(input) {
            CategoryDto.CategoryType.EXPENSE -> BudgetCategoryType.EXPENSE
            CategoryDto.CategoryType.INCOME -> BudgetCategoryType.INCOME
            // OTHER becomes NO_CATEGORY, not UNKNOWN.
            CategoryDto.CategoryType.OTHER -> BudgetCategoryType.NO_CATEGORY
            // NONE, not OTHER, is the value that becomes UNKNOWN, so the two must not be swapped
            // when editing.
            CategoryDto.CategoryType.NONE -> BudgetCategoryType.UNKNOWN
        }
    }
}
