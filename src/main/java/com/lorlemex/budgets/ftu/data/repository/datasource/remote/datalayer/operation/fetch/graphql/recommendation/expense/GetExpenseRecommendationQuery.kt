/*
 * Builds a new budget suggestions query on every invoke and keeps no state. It sets only the
 * AMOUNT_DESC sort order and no filter, unlike the income query.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.budgets.apollo.type.BudgetSuggestionSortOrder
import javax.inject.Inject

class GetExpenseRecommendationQuery @Inject constructor() : IGetExpenseRecommendationQuery {
    override fun invoke(): Query<GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables> {

       return GetBudgetSuggestionsQuery
            .builder()
            .budgetSuggestionSortOrder(BudgetSuggestionSortOrder.AMOUNT_DESC)
            .build()
    }
}
