/*
 * Dagger subcomponent, scoped with ActivityScope, that injects the listed settings screens, both
 * activities and fragments, and includes the bindings from DuplicateAccountDataProviderModule.
 * Each instance comes from the nested factory, which takes no arguments.
 */
package com.lorlemex.core.settings.di

import com.lorlemex.core.account.AccountSettingsActivity
import com.lorlemex.core.account.mercury.AccountSettingsFragmentMercury
import com.lorlemex.core.di.ActivityScope
import com.lorlemex.core.provider.ProviderDetailsFragment
import com.lorlemex.core.settings.MintPrefsActivity
import com.lorlemex.core.settings.ProviderSettingsFragment
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule
import dagger.Subcomponent

@ActivityScope
@Subcomponent(
    modules = [DuplicateAccountDataProviderModule::class]
)
interface SettingsComponent {

    /**
     * Callers obtain this factory, for example through SettingsEntryPoint, and call create to get
     * a fresh component.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): SettingsComponent
    }

    fun inject(targetActivity: AccountSettingsActivity)

    fun inject(targetFragment: ProviderSettingsFragment)

    fun inject(targetFragment: ProviderDetailsFragment)

    fun inject(targetFragment: MintPrefsActivity)

    fun inject(targetFragment: AccountSettingsFragmentMercury)
}
