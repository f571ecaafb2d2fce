/*
 * Tells Dagger which concrete classes to supply for the income recommendation request: the
 * operation that runs the budget suggestions query, the query wrapper, and the converter from the
 * raw query data to a BudgetSuggestionResponse. Each binding is available app-wide because the
 * module is installed in SingletonComponent, and each one only maps an interface to an
 * implementation that Dagger must itself be able to construct.
 */
package com.lorlemex.budgets.ftu.di

import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestionResponse
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationQuery
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeResponseConverter
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.IGetIncomeRecommendationQuery
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface GetIncomeRecommendationModule {
    /**
     * The operation is exposed only through its generic base type, so a consumer must request
     * BaseFtuQueryOperation with exactly these three type arguments to receive it.
     */
    @Binds
    fun bindIncomeRecommendationOperation(operation: GetIncomeRecommendationOperation): BaseFtuQueryOperation<BudgetSuggestionResponse, GetBudgetSuggestionsQuery.Data, GetBudgetSuggestionsQuery.Variables>

    @Binds
    fun bindIncomeRecommendationQuery(query: GetIncomeRecommendationQuery): IGetIncomeRecommendationQuery

    @Binds
    fun bindIncomeResponseConverter(responseConverter: GetIncomeResponseConverter): TypeConverter<GetBudgetSuggestionsQuery.Data, BudgetSuggestionResponse>

}
