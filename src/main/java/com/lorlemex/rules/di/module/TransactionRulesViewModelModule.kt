/*
 * Adds the two rules view models to a Dagger map multibinding keyed by their classes, so a
 * component can hand out view models by class.
 */
package com.lorlemex.rules.di.module

import androidx.lifecycle.ViewModel

import com.lorlemex.rules.presentation.viewmodel.TransactionRulesViewModel
import com.lorlemex.rules.presentation.viewmodel.TransactionsViewModel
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
     * The ViewModelKey class must be unique within the map, or Dagger reports a duplicate key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TransactionRulesViewModel::class)
    abstract fun bindTransactionRulesViewModel(viewModel: TransactionRulesViewModel): ViewModel

    /**
     * Registered in the same map under TransactionsViewModel's class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TransactionsViewModel::class)
    abstract fun bindTransactionsViewModel(viewModel: TransactionsViewModel): ViewModel
}
