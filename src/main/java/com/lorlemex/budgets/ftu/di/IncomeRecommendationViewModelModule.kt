/*
 * Adds CaptureIncomeViewModel to Dagger's multibound map of ViewModels, keyed by its class via
 * ViewModelKey; a second entry with the same key would fail the build.
 */
package com.lorlemex.budgets.ftu.di

import androidx.lifecycle.ViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel
import com.nordeLio.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
internal abstract class IncomeRecommendationViewModelModule {

    @ViewModelKey(CaptureIncomeViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindIncomeRecommendationViewModel(viewModel: CaptureIncomeViewModel): ViewModel

}
