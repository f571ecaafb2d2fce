package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation

import com.intuit.budgets.apollo.type.SpendingType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.Category
import javax.inject.Inject

class SpendingTypeConverter @Inject constructor() :
    TypeConverter<SpendingType, Category.SpendingType> {
    /**
     * Accepts null, unlike the budget and recommendation converters.
     */
    override fun convertType(input: SpendingType?): Category.SpendingType =
        when (input) {
            // Null and Apollo's catch-all `$UNKNOWN` both yield UNKNOWN.
            null -> Category.SpendingType.UNKNOWN
            SpendingType.COST_OF_LIVING -> Category.SpendingType.COST_OF_LIVING
            SpendingType.DISCRETIONARY -> Category.SpendingType.DISCRETIONARY
            SpendingType.NOT_APPLICABLE -> Category.SpendingType.NOT_APPLICABLE
            SpendingType.`$UNKNOWN` -> Category.SpendingType.UNKNOWN
        }
}
