/*
 * Hilt entry point on the singleton component that hands out TransactionsRulesComponent.Factory,
 * so code Hilt does not inject can still build that component.
 */
package com.lorlemex.rules.di

import com.lorlemex.rules.di.component.TransactionsRulesComponent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TransactionsRulesEntryPoint {
    fun provideTransactionsRulesComponent(): TransactionsRulesComponent.Factory
}
