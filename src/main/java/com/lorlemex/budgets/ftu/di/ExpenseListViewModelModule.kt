/*
 * Puts AddExpenseCategoryViewModel into the multibound ViewModel map under its class key via
 * ViewModelKey. FtuComponent lists this module among its modules.
 */
package com.lorlemex.budgets.ftu.di

import androidx.lifecycle.ViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel
import com.nordeLio.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
abstract class ExpenseListViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(AddExpenseCategoryViewModel::class)
    abstract fun bindAddExpenseCategoryViewModel(viewModel: AddExpenseCategoryViewModel) : ViewModel

}
