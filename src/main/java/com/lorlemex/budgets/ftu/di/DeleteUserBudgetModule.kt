/*
 * Binds IDeleteUserBudgetOperationFactory to DeleteUserBudgetOperationFactory in the singleton
 * component. FtuDataSourceModule lists this module in its includes together with the create and
 * update modules.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete.DeleteUserBudgetOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete.IDeleteUserBudgetOperationFactory
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface DeleteUserBudgetModule {
    @Binds
    fun bindDeleteUserBudgetOperationFactory(operation: DeleteUserBudgetOperationFactory) : IDeleteUserBudgetOperationFactory
}
