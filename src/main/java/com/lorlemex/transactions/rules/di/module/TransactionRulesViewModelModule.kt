/*
 * Registers the two view models in a multibound map keyed by their class via @IntoMap and
 * ViewModelKey, so a factory can look up and construct a ViewModel by class.
 */
package com.lorlemex.transactions.rules.di.module

import androidx.lifecycle.ViewModel
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionRulesViewModel
import com.lorlemex.transactions.rules.presentation.viewmodel.TransactionsViewModel
import com.nordeLio.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

@InstallIn(SingletonComponent::class)
@Module
abstract class TransactionRulesViewModelModule {
    /**
     * Each key must be unique in the map; a second binding with the same ViewModelKey fails at
     * compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TransactionRulesViewModel::class)
    abstract fun bindTransactionRulesViewModel(viewModel: TransactionRulesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TransactionsViewModel::class)
    abstract fun bindTransactionsViewModel(viewModel: TransactionsViewModel): ViewModel
}
