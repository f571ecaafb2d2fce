/*
 * Adds CUDExpenseViewModel to the multibound map of ViewModel instances, keyed by its class
 * through ViewModelKey, so a map-driven factory can create it by class.
 */
package com.lorlemex.budgets.ftu.di

import androidx.lifecycle.ViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel
import com.nordeLio.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
abstract class CUDExpenseViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(CUDExpenseViewModel::class)
    abstract fun bindCudExpenseViewModel(viewModel: CUDExpenseViewModel) : ViewModel
}
