/*
 * Declares the factory that yields the income suggestions query; as a fun interface with an
 * operator invoke, a lambda can implement it and callers can write query().
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery

fun interface IGetIncomeRecommendationQuery {

    operator fun invoke(): Query<
            GetBudgetSuggestionsQuery.Data,
            GetBudgetSuggestionsQuery.Data,
            GetBudgetSuggestionsQuery.Variables>
}
