/*
 * Converts a CategoryDto into the budgets Category model. The type and family enums go through the
 * two injected converters, and the remaining flags, names and depth are copied across field for
 * field.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.converter

import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.data.mm.dto.CategoryDto
import javax.inject.Inject

/**
 * Maps the category DTO onto the budgets model. spendingType is always UNKNOWN here because the
 * DTO's spending type is never read. Both ids become strings.
 */
class CategoryDtoConverter @Inject constructor(private val categoryTypeConverter: CategoryTypeConverter,
                                               private val categoryFamilyConverter: CategoryFamilyConverter) :
    TypeConverter<CategoryDto, Category> {
    override fun convertType(input: CategoryDto): Category {
        // parentId passes through toLong() before toString(), so its text is that of a whole
        // number, while id is turned into a string directly.
        return Category(id = input.id.toString(),
            name = input.categoryName,
            type = categoryTypeConverter.convertType(input.type),
            spendingType = Category.SpendingType.UNKNOWN,
            softDeleted = input.isSoftDeleted,
            parentId = input.parentId.toLong().toString(),
            family = categoryFamilyConverter.convertType(input.categoryFamily),
            bitFlags = input.bitFlags,
            googlePlacesCategory = input.googlePlacesCategory,
            mintRefId = input.mintRefId,
            deleted = input.isDeleted,
            standard = input.isStandard,
            depth = input.depth
        )
    }
}
