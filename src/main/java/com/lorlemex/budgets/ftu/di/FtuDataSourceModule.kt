/*
 * Binds IFtuDataSource to FtuGraphQLDataSource and pulls in the modules for the create, delete,
 * update and fetch budget operations, the recommendation and spend summary modules, and the shared
 * enum converters.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.repository.datasource.IFtuDataSource
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.FtuGraphQLDataSource
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * FtuRepositoryModule includes this module, so anything listed here also becomes part of the
 * FtuComponent module set.
 */
@Module(
    includes = [
        CreateUserBudgetModule::class,
        DeleteUserBudgetModule::class,
        UpdateUserBudgetModule::class,
        GetUserBudgetsModule::class,
        RecommendationModules::class,
        DataSourceCommonModule::class,
        SpendSummaryModule::class,
        GetIncomeRecommendationModule::class,
        GetExpenseRecommendationModule::class,
    ]
)
@InstallIn(SingletonComponent::class)
interface FtuDataSourceModule {
    /**
     * Injecting IFtuDataSource yields FtuGraphQLDataSource.
     */
    @Binds
    fun bindFtuDataSource(ftuGraphQLDataSource: FtuGraphQLDataSource) : IFtuDataSource
}
