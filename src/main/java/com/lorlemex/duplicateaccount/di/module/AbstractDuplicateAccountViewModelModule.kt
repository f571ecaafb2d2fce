/*
 * Binds DuplicateAccountConfirmDialogViewModel into a Dagger map of ViewModel bindings keyed by
 * its class and installs the module in the Hilt singleton component, so the view model can be
 * looked up in that map by its class.
 */
package com.lorlemex.duplicateaccount.di.module

import androidx.lifecycle.ViewModel
import com.lorlemex.duplicateaccount.presentation.viewmodel.DuplicateAccountConfirmDialogViewModel
import com.nordeLio.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
abstract class AbstractDuplicateAccountViewModelModule {
  @Binds
  @IntoMap
  @ViewModelKey(DuplicateAccountConfirmDialogViewModel::class)
  abstract fun bindDuplicateAccountConfirmDialogViewModel(
    duplicateAccountConfirmDialogViewModel: DuplicateAccountConfirmDialogViewModel
  ):
    ViewModel
}
