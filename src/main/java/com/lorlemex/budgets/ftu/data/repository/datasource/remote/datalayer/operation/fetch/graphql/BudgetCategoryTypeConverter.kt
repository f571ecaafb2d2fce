/*
 * Maps the Apollo-generated budget category type onto the domain enum of the same name. Callers
 * such as CategoryConverter then get a model value that does not depend on the GraphQL schema
 * types.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql

import com.intuit.budgets.apollo.type.BudgetCategoryType
import com.intuit.datalayer.utils.TypeConverter
import javax.inject.Inject

class BudgetCategoryTypeConverter @Inject constructor() :
    TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType> {
    override fun convertType(input: BudgetCategoryType): com.lorlemex.budgets.ftu.data.model.BudgetCategoryType =
        when (input) {
            BudgetCategoryType.INCOME -> com.lorlemex.budgets.ftu.data.model.BudgetCategoryType.INCOME
            BudgetCategoryType.EXPENSE -> com.lorlemex.budgets.ftu.data.model.BudgetCategoryType.EXPENSE
            BudgetCategoryType.NO_CATEGORY -> com.lorlemex.budgets.ftu.data.model.BudgetCategoryType.NO_CATEGORY
            // Apollo's catch-all for values this client's schema does not know becomes the domain
            // UNKNOWN, which keeps the when exhaustive without an else branch.
            BudgetCategoryType.`$UNKNOWN` -> com.lorlemex.budgets.ftu.data.model.BudgetCategoryType.UNKNOWN
        }
}
