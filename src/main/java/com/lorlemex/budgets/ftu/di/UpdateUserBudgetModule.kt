/*
 * Lets code depend on IUpdateUserBudgetOperationFactory while Dagger supplies
 * UpdateUserBudgetOperationFactory app-wide; no scope is declared here, so whether one instance is
 * shared depends on the implementation class.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update.IUpdateUserBudgetOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update.UpdateUserBudgetOperationFactory
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface UpdateUserBudgetModule {

    @Binds
    fun bindUpdateUserBudgetOperationFactory(factory: UpdateUserBudgetOperationFactory): IUpdateUserBudgetOperationFactory
}
