/*
 * Builds a new income suggestion query on each invoke. It filters by category id, INCOME category
 * type and BUDGETS_SERVICE source, and sets no sort order.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.budgets.apollo.type.BudgetCategoryType
import com.intuit.budgets.apollo.type.BudgetSuggestionFilter
import com.intuit.budgets.apollo.type.BudgetSuggestionSource
import javax.inject.Inject

internal class GetIncomeRecommendationQuery @Inject constructor() : IGetIncomeRecommendationQuery {
    override fun invoke(): Query<GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables> {

       return GetBudgetSuggestionsQuery
            .builder()
            .budgetSuggestionFilter(
                BudgetSuggestionFilter.builder()
                    .categoryId(incomeCategoryId)
                    .categoryType(BudgetCategoryType.INCOME)
                    .source(BudgetSuggestionSource.BUDGETS_SERVICE)
                    .build()
            )
            .build()
    }

    /**
     * The id is a compile-time String constant, so it is inlined where used and other code in the
     * module can read it as GetIncomeRecommendationQuery.incomeCategoryId.
     */
    companion object {
        const val incomeCategoryId = "30"
    }
}
