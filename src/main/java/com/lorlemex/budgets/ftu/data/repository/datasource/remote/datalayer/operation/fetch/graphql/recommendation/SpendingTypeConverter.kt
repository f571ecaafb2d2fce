/*
 * Maps the Apollo-generated spending type onto the SpendingType nested in Category.
 * CategoryConverter takes a converter of this shape for each suggestion category's spending type.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation

import com.intuit.budgets.apollo.type.SpendingType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.Category
import javax.inject.Inject

class SpendingTypeConverter @Inject constructor() :
    TypeConverter<SpendingType, Category.SpendingType> {
    /**
     * Maps the generated spending type onto the domain enum.
     */
    override fun convertType(input: SpendingType): Category.SpendingType =
        when (input) {
            // Apollo's catch-all `$UNKNOWN` yields UNKNOWN.
            SpendingType.COST_OF_LIVING -> Category.SpendingType.COST_OF_LIVING
            SpendingType.DISCRETIONARY -> Category.SpendingType.DISCRETIONARY
            // NOT_APPLICABLE keeps its own domain value and is not merged into UNKNOWN.
            SpendingType.NOT_APPLICABLE -> Category.SpendingType.NOT_APPLICABLE
            SpendingType.`$UNKNOWN` -> Category.SpendingType.UNKNOWN
        }
}
