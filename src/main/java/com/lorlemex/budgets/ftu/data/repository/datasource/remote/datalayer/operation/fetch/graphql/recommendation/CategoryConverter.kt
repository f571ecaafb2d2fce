/*
 * Builds a domain Category from the category nested in a budget suggestion query result. Only id,
 * name and the two enum fields are read from the input. The enums go through injected converters
 * for BudgetCategoryType and SpendingType.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.budgets.apollo.type.BudgetCategoryType
import com.intuit.budgets.apollo.type.SpendingType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.Category
import javax.inject.Inject

class CategoryConverter @Inject constructor(
    private val budgetCategoryTypeConverter: TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType>,
    private val spendingTypeConverter: TypeConverter<SpendingType, Category.SpendingType>
) : TypeConverter<GetBudgetSuggestionsQuery.Category, Category> {
    /**
     * The result is not a full stored category. softDeleted, deleted and standard are false, and
     * googlePlacesCategory and mintRefId are null. Code that reads those fields from a
     * suggestion's category sees these constants, not server values.
     */
    override fun convertType(input: GetBudgetSuggestionsQuery.Category): Category {
        // Every other field gets a fixed default regardless of input, e.g. parentId "", depth 0
        // and family PERSONAL.
        return Category(
            id = input.id(),
            name = input.name(),
            type = budgetCategoryTypeConverter.convertType(input.type()),
            spendingType = spendingTypeConverter.convertType(input.spendingType()),
            softDeleted = false,
            parentId = "",
            family = Category.CategoryFamily.PERSONAL,
            bitFlags = 0,
            googlePlacesCategory = null,
            mintRefId = null,
            deleted = false,
            standard = false,
            depth = 0
        )
    }
}
