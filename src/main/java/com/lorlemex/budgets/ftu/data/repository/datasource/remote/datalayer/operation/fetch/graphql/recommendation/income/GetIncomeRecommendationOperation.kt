/*
 * Packages the income suggestion request as a query operation. The injected factory is invoked
 * once to build the GraphQL query, and the injected converter reduces its Data to one
 * BudgetSuggestionResponse, not the list the expense operation yields.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestionResponse
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.IGraphQlOperationVisitor
import javax.inject.Inject

class GetIncomeRecommendationOperation @Inject constructor(
    getIncomeQuery: IGetIncomeRecommendationQuery,
    getIncomeResponseConverter: TypeConverter<GetBudgetSuggestionsQuery.Data, BudgetSuggestionResponse>
) : BaseFtuQueryOperation<BudgetSuggestionResponse, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>() {
    /**
     * Built once at construction, so the same Query is reused for the life of this instance.
     */
    override val query: Query<GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables> =
        getIncomeQuery.invoke()

    override val responseConverter = getIncomeResponseConverter
    override fun accept(visitor: IGraphQlOperationVisitor) {
        // Passing this with its concrete static type makes overload resolution pick the visitor's
        // overload for income operations.
        visitor.visit(operation = this)
    }

    /**
     * This string differs from the expense operation's identifier string.
     */
    override fun getDataIdentifier(): String =
            "RepositoryDataIdentifier.FTU.IncomeRecommendation"
}
