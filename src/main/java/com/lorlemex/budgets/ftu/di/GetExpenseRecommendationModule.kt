/*
 * Wires the expense recommendation GraphQL path. GetExpenseRecommendationQuery sits behind
 * IGetExpenseRecommendationQuery, the operation is bound as a BaseFtuQueryOperation over
 * GetBudgetSuggestionsQuery, and a converter turns that query's Data into a list of
 * BudgetSuggestion.
 */
package com.lorlemex.budgets.ftu.di

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationQuery
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseResponseConverter
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.IGetExpenseRecommendationQuery
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface GetExpenseRecommendationModule {
    /**
     * The binding key is the base class with all three type arguments, so an injection site asking
     * for the base type with other arguments does not resolve to this class.
     */
    @Binds
    fun bindGetExpenseRecommendationOperation(operation: GetExpenseRecommendationOperation) : BaseFtuQueryOperation<List<BudgetSuggestion>, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>

    /**
     * The converter's input is the operation's Data argument and its output is the operation's
     * List<BudgetSuggestion> result, so changing either type means changing both bindings
     * together.
     */
    @Binds
    fun bindGetExpenseRecommendationResponseConverter(responseConverter : GetExpenseResponseConverter) : TypeConverter<GetBudgetSuggestionsQuery.Data, List<BudgetSuggestion>>

    /**
     * Code that injects IGetExpenseRecommendationQuery receives GetExpenseRecommendationQuery.
     */
    @Binds
    fun bindGetExpenseRecommendationQuery(query: GetExpenseRecommendationQuery) : IGetExpenseRecommendationQuery
}
