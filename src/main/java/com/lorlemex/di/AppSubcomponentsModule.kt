/*
 * A Hilt module in the singleton component that lists nine feature subcomponents. Listing them
 * lets singleton-scoped code inject each subcomponent's builder or factory, and each feature then
 * creates its own component as a child of the app graph. The class declares no bindings, and the
 * annotation alone does this work.
 */
package com.lorlemex.di

import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.budgets.v2.di.BudgetsComponent
import com.lorlemex.core.notifications.di.NotificationsComponent
import com.lorlemex.core.overview.di.OverviewComponent
import com.lorlemex.core.settings.di.SettingsComponent
import com.lorlemex.core.txn.di.TransactionsComponent
import com.lorlemex.duplicateaccount.di.component.DuplicateAccountComponent
import com.lorlemex.fiSuggestions.di.FiSuggestionsComponent
import com.lorlemex.transactions.rules.di.component.TransactionsRulesComponent
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module(
    subcomponents = [
        FiSuggestionsComponent::class,
        TransactionsComponent::class,
        OverviewComponent::class,
        NotificationsComponent::class,
        TransactionsRulesComponent::class,
        FtuComponent::class,
        BudgetsComponent::class,
        DuplicateAccountComponent::class,
        SettingsComponent::class
    ]
)
@InstallIn(value = [SingletonComponent::class])
class AppSubcomponentsModule {
}
