/*
 * Maps the Apollo-generated recommendation type (decrease, increase or new) onto the enum nested
 * in BudgetSuggestion. Its signature matches the TypeConverter that BudgetSuggestionConverter
 * takes for a suggestion's optional type.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation

import com.intuit.budgets.apollo.type.BudgetRecommendationType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import javax.inject.Inject

class BudgetRecommendationTypeConverter @Inject constructor() :
    TypeConverter<BudgetRecommendationType, BudgetSuggestion.BudgetRecommendationType> {
    override fun convertType(input: BudgetRecommendationType): BudgetSuggestion.BudgetRecommendationType {
        return when (input) {
            BudgetRecommendationType.DECREASE -> BudgetSuggestion.BudgetRecommendationType.DECREASE
            BudgetRecommendationType.INCREASE -> BudgetSuggestion.BudgetRecommendationType.INCREASE
            BudgetRecommendationType.NEW -> BudgetSuggestion.BudgetRecommendationType.NEW
            // A value the generated enum could not match becomes UNKNOWN instead of failing, so
            // new server values still convert.
            BudgetRecommendationType.`$UNKNOWN` -> BudgetSuggestion.BudgetRecommendationType.UNKNOWN
        }
    }
}
