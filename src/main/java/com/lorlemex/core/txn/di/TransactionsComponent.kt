/*
 * Declares an activity-scoped Dagger subcomponent that injects the mercury transaction list
 * activity and its phone fragment. Bindings come from the three FiSuggestions modules plus the
 * parent component. Callers obtain the Factory, call create(), then call inject on their instance.
 */
package com.lorlemex.core.txn.di

import com.lorlemex.core.di.ActivityScope
import com.lorlemex.core.txn.mercury.MercuryTransactionListActivity
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury
import com.lorlemex.fiSuggestions.di.AbstractFiSuggestionsModule
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule
import com.lorlemex.fiSuggestions.di.FiSuggestionsViewModule
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [FiSuggestionsViewModule::class, FiSuggestionsModule::class, AbstractFiSuggestionsModule::class])
interface TransactionsComponent {
    /**
     * create() takes no arguments, so no instance is bound at creation time.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): TransactionsComponent
    }

    fun inject(mercuryTransactionListActivity: MercuryTransactionListActivity)
    fun inject(transactionListPhoneFragmentMercury: TransactionListPhoneFragmentMercury)
}
