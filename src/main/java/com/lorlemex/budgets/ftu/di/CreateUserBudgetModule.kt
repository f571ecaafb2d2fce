/*
 * Binds ICreateUserBudgetOperationFactory to CreateUserBudgetOperationFactory in the singleton
 * component.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create.CreateUserBudgetOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create.ICreateUserBudgetOperationFactory
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface CreateUserBudgetModule {
    /**
     * FtuDataSourceModule also lists this module in its includes, beside the delete and update
     * budget modules.
     */
    @Binds
    fun bindCreateUserBudgetOperationFactory(operation: CreateUserBudgetOperationFactory) : ICreateUserBudgetOperationFactory
}
