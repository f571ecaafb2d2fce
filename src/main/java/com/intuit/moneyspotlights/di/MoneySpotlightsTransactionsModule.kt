/*
 * Lets consumers inject ITransactionsUseCase while Hilt supplies TransactionsUseCase.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.domain.usecase.transactions.ITransactionsUseCase
import com.intuit.moneyspotlights.domain.usecase.transactions.TransactionsUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface MoneySpotlightsTransactionsModule {
    @Binds
    fun providesTransactionsUseCase(useCase: TransactionsUseCase): ITransactionsUseCase
}
