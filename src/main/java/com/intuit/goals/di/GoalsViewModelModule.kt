/*
 * Adds the two goals view models to a multibound map keyed by class, and binds
 * GoalsViewModelFactory wherever ViewModelProvider.Factory is requested.
 */
package com.intuit.goals.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.goals.debt.create.ccdebtselector.viewmodel.CreditCardAccountsViewModel
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel
import com.intuit.goals.utility.GoalsViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class GoalsViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(DebtGoalsViewModel::class)
    abstract fun bindDebtGoalsViewModel(debtGoalsViewModel: DebtGoalsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CreditCardAccountsViewModel::class)
    abstract fun bindCreditCardAccountsViewModel(creditCardAccountsViewModel: CreditCardAccountsViewModel): ViewModel

    @Binds
    abstract fun bindViewModelFactory(factory: GoalsViewModelFactory): ViewModelProvider.Factory
}
