/*
 * Builds the rules screens' dependency graph as a Dagger subcomponent under ActivityScope, drawing
 * on the four listed modules. A caller gets an instance from the nested Factory and then calls the
 * inject overload that matches the screen. Dagger fills that screen's @Inject members from the
 * module bindings. Any binding marked ActivityScope is shared within one component instance, so
 * two screens injected by the same instance receive the same object.
 */
package com.lorlemex.rules.di.component

import com.lorlemex.rules.di.ActivityScope
import com.lorlemex.rules.di.module.AbstractTransactionRulesModule
import com.lorlemex.rules.di.module.TransactionRulesModule
import com.lorlemex.rules.di.module.TransactionRulesViewModelModule
import com.lorlemex.rules.presentation.view.activity.TransactionRulesActivity
import com.lorlemex.rules.presentation.view.activity.TransactionSettingsActivity
import com.lorlemex.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment
import com.lorlemex.rules.presentation.view.fragment.ManageRulesFragment
import com.lorlemex.rules.presentation.view.fragment.RulesFeedbackBottomSheet
import com.lorlemex.rules.presentation.view.fragment.RulesOptionsFragment
import com.lorlemex.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment
import com.nordeLio.di.CoroutineDispatchersModule

import dagger.Subcomponent

@ActivityScope
@Subcomponent(
    modules = [
        AbstractTransactionRulesModule::class,
        TransactionRulesModule::class,
        TransactionRulesViewModelModule::class,
        CoroutineDispatchersModule::class
    ]
)
interface TransactionsRulesComponent {
    /**
     * create takes no arguments, so every dependency must come from the listed modules or from the
     * parent graph.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): TransactionsRulesComponent
    }
    /**
     * The overload is picked by static type, so a subclass passed as one of these types gets only
     * that type's members injected.
     */
    fun inject(transactionRulesActivity: TransactionRulesActivity)
    fun inject(transactionSettingsActivity: TransactionSettingsActivity)
    fun inject(createOrUpdateRuleBottomSheetFragment: CreateOrUpdateRuleBottomSheetFragment)
    fun inject(manageRulesFragment: ManageRulesFragment)
    fun inject(rulesFeedbackBottomSheet: RulesFeedbackBottomSheet)
    fun inject(rulesOptionsFragment: RulesOptionsFragment)
    fun inject(suggestRuleBottomSheetFragment: SuggestRuleBottomSheetFragment)
}
