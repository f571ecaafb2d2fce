/*
 * Declares a Dagger subcomponent in ActivityScope that combines the data-provider and view-model
 * modules and injects MarkDuplicateAccountConfirmationDialog. Callers get it through the nested
 * Factory, whose create method takes no arguments.
 */
package com.lorlemex.duplicateaccount.di.component

import com.lorlemex.duplicateaccount.di.module.AbstractDuplicateAccountViewModelModule
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule
import com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog
import com.lorlemex.fiSuggestions.di.ActivityScope
import dagger.Subcomponent

@ActivityScope
@Subcomponent(
  modules = [DuplicateAccountDataProviderModule::class,
    AbstractDuplicateAccountViewModelModule::class]
)
interface DuplicateAccountComponent {

  fun inject(markDuplicateAccountConfirmationDialog: MarkDuplicateAccountConfirmationDialog)

  @Subcomponent.Factory
  interface Factory {
    fun create(): DuplicateAccountComponent
  }

}
