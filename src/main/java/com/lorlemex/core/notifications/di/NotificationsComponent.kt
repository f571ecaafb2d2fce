/*
 * Dagger subcomponent, scoped to an activity, that supplies fi-suggestion and duplicate-account
 * bindings for the notification list. A caller builds it with Factory.create, which takes no
 * arguments. The caller then calls inject on the NotificationListFragment or the
 * NotificationListViewModel to fill their injected members.
 */
package com.lorlemex.core.notifications.di

import com.lorlemex.core.di.ActivityScope
import com.lorlemex.core.notifications.NotificationListFragment
import com.lorlemex.core.notifications.NotificationListViewModel
import com.lorlemex.duplicateaccount.di.module.AbstractDuplicateAccountViewModelModule
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule
import com.lorlemex.fiSuggestions.di.AbstractFiSuggestionsModule
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule
import com.lorlemex.fiSuggestions.di.FiSuggestionsViewModule
import dagger.Subcomponent

@ActivityScope
@Subcomponent(
    modules = [
        FiSuggestionsViewModule::class,
        FiSuggestionsModule::class,
        AbstractFiSuggestionsModule::class,
        DuplicateAccountDataProviderModule::class,
        AbstractDuplicateAccountViewModelModule::class,
    ]
)
interface NotificationsComponent {
    @Subcomponent.Factory
    interface Factory {
        fun create(): NotificationsComponent
    }

    fun inject(notificationListFragment: NotificationListFragment)
    fun inject(notificationListViewModel: NotificationListViewModel)
}
