/*
 * Hilt entry point in the singleton component that lets code outside Hilt injection obtain the
 * factory for building TransactionsRulesComponent.
 */
package com.lorlemex.transactions.rules.di

import com.lorlemex.transactions.rules.di.component.TransactionsRulesComponent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@EntryPoint
internal interface TransactionsRulesEntryPoint {
	fun provideTransactionsRulesComponent(): TransactionsRulesComponent.Factory
}
