/*
 * Wires the spending feature's interfaces to their concrete classes in the app-wide Hilt singleton
 * component, so any injection of a repository, use case or bridge interface gets the class listed
 * here. Two implementations of ISpendingDataSource coexist. The SpendingLocalDataSource and
 * SpendingMockDataSource qualifiers tell them apart, so a consumer must ask for one of them by
 * qualifier.
 */
package com.lorlemex.transactions.spending.di

import com.lorlemex.transactions.spending.data.ISpendingRepository
import com.lorlemex.transactions.spending.data.SpendingRepository
import com.lorlemex.transactions.spending.data.dataSource.ISpendingDataSource
import com.lorlemex.transactions.spending.domain.GetResultsUseCase
import com.lorlemex.transactions.spending.domain.GetSuggestedActionsUseCase
import com.lorlemex.transactions.spending.domain.PackageTransactionsDataUseCase
import com.lorlemex.transactions.spending.domain.SpendingDataBridge
import com.lorlemex.transactions.spending.domain.interfaces.IGetResultsUseCase
import com.lorlemex.transactions.spending.domain.interfaces.IGetSuggestedActionsUseCase
import com.lorlemex.transactions.spending.domain.interfaces.IPackageTransactionsDataUseCase
import com.lorlemex.transactions.spending.domain.interfaces.ISpendingDataBridge

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface SpendingDataModule {

    /**
     * Without a qualifier, this binding and the mock one would both satisfy a plain
     * ISpendingDataSource, and Hilt would reject the duplicate binding.
     */
    @Binds
    @SpendingLocalDataSource
    fun bindLocalDataSource(
        spendingLocalDataSource: com.lorlemex.transactions.spending.data.dataSource.local.SpendingLocalDataSource
    ): ISpendingDataSource

    @Binds
    @SpendingMockDataSource
    fun bindMockDataSource(
        spendingMockDataSource: com.lorlemex.transactions.spending.data.dataSource.mock.SpendingMockDataSource
    ): ISpendingDataSource

    @Binds
    fun bindMoneySpotlightsRepository(
        spendingRepository: SpendingRepository
    ): ISpendingRepository

    @Binds
    fun bindPackageTransactionsDataUseCase(
        packageTransactionsDataUseCase: PackageTransactionsDataUseCase
    ): IPackageTransactionsDataUseCase

    @Binds
    fun bindGetResultsUseCase(getResultsUseCase: GetResultsUseCase): IGetResultsUseCase

    @Binds
    fun bindGetSuggestedActionsUseCase(
        getSuggestedActionsUseCase: GetSuggestedActionsUseCase
    ): IGetSuggestedActionsUseCase

    @Binds
    fun bindSpendingDataBridge(spendingDataBridge: SpendingDataBridge): ISpendingDataBridge
}
