/*
 * Maps the interfaces used to fetch and translate a user's regular budgets onto their
 * implementations: a factory for the fetch, and three converters, one for the whole response, one
 * for a single budget and one for a budget's performance status. The module only declares @Binds
 * methods, so Dagger generates the wiring and each implementation must be constructible by Dagger.
 */
package com.lorlemex.budgets.ftu.di

import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery
import com.intuit.budgets.apollo.type.BudgetPerformanceStatusType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.RegularBudgets
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.BudgetPerformanceTypeConverter
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetUserBudgetsResponseConverter
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetUserRegularBudgetsOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.IGetUserRegularBudgetsOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.RegularBudgetConverter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface GetUserBudgetsModule {

    @Binds
    fun bindGetUserBudgetOperationFactory(factory: GetUserRegularBudgetsOperationFactory): IGetUserRegularBudgetsOperationFactory

    @Binds
    fun bindGetUserBudgetsResponseConverter(responseConverter: GetUserBudgetsResponseConverter): TypeConverter<GetRegularUserBudgetsQuery.Data, RegularBudgets>

    /**
     * Maps the query's BudgetPerformanceStatusType to the model's
     * RegularBudget.BudgetPerformanceType, so the budget converter can receive it by this exact
     * generic type.
     */
    @Binds
    fun bindBudgetPerformanceTypeConverter(performanceTypeConverter: BudgetPerformanceTypeConverter): TypeConverter<BudgetPerformanceStatusType, RegularBudget.BudgetPerformanceType>

    /**
     * The output type is nullable, so code using this converter must handle a null result for a
     * budget it cannot turn into a RegularBudget.
     */
    @Binds
    fun bindRegularUserBudgetConverter(budgetConverter: RegularBudgetConverter): TypeConverter<GetRegularUserBudgetsQuery.UserBudget, RegularBudget?>
}
