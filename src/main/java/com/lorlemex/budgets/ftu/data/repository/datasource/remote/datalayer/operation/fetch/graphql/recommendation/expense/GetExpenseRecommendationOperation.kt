/*
 * Packages the expense suggestion request as a query operation. The injected factory is invoked
 * once to build the GraphQL query, and the injected converter turns its Data into a list of
 * suggestions. accept hands the operation to a visitor.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense

import com.apollographql.apollo.api.Query
import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.IGraphQlOperationVisitor
import javax.inject.Inject

class GetExpenseRecommendationOperation @Inject constructor(
    expenseQuery: IGetExpenseRecommendationQuery,
    getExpenseResponseConverter: TypeConverter<GetBudgetSuggestionsQuery.Data, List<BudgetSuggestion>>
) : BaseFtuQueryOperation<List<BudgetSuggestion>, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>() {
    /**
     * Built once when the operation is constructed, so this instance always reuses that one Query
     * object.
     */
    override val query: Query<GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables> =
        expenseQuery.invoke()

    override val responseConverter = getExpenseResponseConverter
    override fun accept(visitor: IGraphQlOperationVisitor) {
        // Passing this with its concrete static type makes overload resolution pick the visitor's
        // overload for this class.
        visitor.visit(operation = this)
    }

    override fun getDataIdentifier(): String =
            "RepositoryDataIdentifier.FTU.ExpenseRecommendation"
}
