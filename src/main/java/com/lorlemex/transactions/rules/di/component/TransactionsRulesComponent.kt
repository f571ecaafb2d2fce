/*
 * Defines a Dagger subcomponent that injects the transaction-rules activities and fragments. It
 * draws on two binding modules and a dispatcher module. Each screen calls one of the overloaded
 * inject methods with itself, and Dagger fills its @Inject fields from this component's graph and
 * its parent's. The Factory must be obtained from the parent component and create called before
 * any injection.
 */
package com.lorlemex.transactions.rules.di.component

import com.lorlemex.transactions.rules.di.ActivityScope
import com.lorlemex.transactions.rules.di.module.AbstractTransactionRulesModule
import com.lorlemex.transactions.rules.di.module.TransactionRulesViewModelModule
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity
import com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment
import com.lorlemex.transactions.rules.presentation.view.fragment.ManageRulesFragment
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesFeedbackBottomSheet
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesOptionsFragment
import com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment
import com.nordeLio.di.CoroutineDispatchersModule
import dagger.Subcomponent

/**
 * Bindings scoped with ActivityScope are shared within one instance of this component and are not
 * shared across separate create calls.
 */
@ActivityScope
@Subcomponent(
    modules = [
        AbstractTransactionRulesModule::class,
        TransactionRulesViewModelModule::class,
        CoroutineDispatchersModule::class
    ]
)
interface TransactionsRulesComponent {
    fun inject(transactionRulesActivity: TransactionRulesActivity)
    fun inject(manageRulesFragment: ManageRulesFragment)
    fun inject(suggestRuleBottomSheetFragment: SuggestRuleBottomSheetFragment)
    fun inject(createOrUpdateRuleBottomSheetFragment: CreateOrUpdateRuleBottomSheetFragment)
    fun inject(rulesFeedbackBottomSheet: RulesFeedbackBottomSheet)
    fun inject(rulesOptionsFragment: RulesOptionsFragment)
    fun inject(transactionSettingsActivity: TransactionSettingsActivity)

    /**
     * create takes no arguments, so every dependency must come from the listed modules or from
     * bindings inherited from the parent component.
     */
    @Subcomponent.Factory interface Factory {
        fun create(): TransactionsRulesComponent
    }
}
