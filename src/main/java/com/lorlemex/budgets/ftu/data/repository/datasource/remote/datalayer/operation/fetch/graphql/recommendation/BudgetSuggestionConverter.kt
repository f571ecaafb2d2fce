/*
 * Turns one suggestion from the GetBudgetSuggestionsQuery response into the domain
 * BudgetSuggestion, logging its category id and amount first. The nested category goes through
 * CategoryConverter and the optional recommendation type through the injected enum converter. The
 * remaining fields are copied straight across.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.budgets.apollo.type.BudgetRecommendationType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.TAG
import javax.inject.Inject

internal class BudgetSuggestionConverter @Inject constructor(
    private val logger: ILogger,
    private val categoryConverter: CategoryConverter,
    private val budgetRecommendationTypeConverter: TypeConverter<BudgetRecommendationType, BudgetSuggestion.BudgetRecommendationType>
) : TypeConverter<GetBudgetSuggestionsQuery.BudgetSuggestion, BudgetSuggestion> {
    override fun convertType(input: GetBudgetSuggestionsQuery.BudgetSuggestion): BudgetSuggestion {
        // The log uses the same 0.0 default as the budgetAmount field below, so a missing amount
        // is logged as the value that will be stored.
        logger.i(input.TAG, "BudgetSuggestion categoryId : ${input.categoryId()}, budgetAmount : ${input.budgetAmount() ?: 0.0}")
        return BudgetSuggestion(
            categoryId = input.categoryId(),
            category = categoryConverter.convertType(input.category()),
            budgetAmount = input.budgetAmount() ?: 0.0,
            source = input.source(),
            description = input.description(),
            type = input.type()?.run {
                // A null type stays null through the safe call and is never passed to the enum
                // converter, so that converter only sees present values.
                budgetRecommendationTypeConverter.convertType(this)
            },
            budgetId = input.budgetId(),
            currentBudgetAmount = input.currentBudgetAmount()
        )
    }
}
