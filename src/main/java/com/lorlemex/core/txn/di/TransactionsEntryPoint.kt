/*
 * Gives code outside Hilt-injected classes the TransactionsComponent factory from the singleton
 * component.
 */
package com.lorlemex.core.txn.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TransactionsEntryPoint {
    fun provideTransactionsComponent(): TransactionsComponent.Factory
}
