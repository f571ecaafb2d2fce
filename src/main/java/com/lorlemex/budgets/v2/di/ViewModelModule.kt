/*
 * Contributes both budgets view models into a multibound map of ViewModel, each keyed by the class
 * given to ViewModelKey. Both view models must be constructor-injectable, and no two entries may
 * use the same key.
 */
package com.lorlemex.budgets.v2.di

import androidx.lifecycle.ViewModel

import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsFeedbackViewModel
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel
import com.nordeLio.di.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(BudgetsViewModel::class)
    abstract fun bindBudgetsViewModel(viewModel: BudgetsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BudgetsFeedbackViewModel::class)
    abstract fun bindBudgetsFeedbackViewModel(viewModel: BudgetsFeedbackViewModel): ViewModel
}
