/*
 * Contributes IntroductionViewModel to the same kind of ViewModel map under its own class key;
 * Dagger matches entries by key and bound type, not by method name.
 */
package com.lorlemex.budgets.ftu.di

import androidx.lifecycle.ViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel
import com.nordeLio.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
internal abstract class IntroductionViewModelModule {


    @ViewModelKey(IntroductionViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindIncomeRecommendationViewModel(viewModel: IntroductionViewModel): ViewModel
}
