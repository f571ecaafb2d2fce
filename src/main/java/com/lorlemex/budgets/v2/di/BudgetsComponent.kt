/*
 * Groups the budgets modules into one Dagger subcomponent that performs field injection for the
 * budget fragments and a dialog. Callers get it through the Factory, which BudgetsEntryPoint
 * exposes from the singleton component. Each injected class needs its own inject overload, because
 * Dagger resolves members injection by the declared parameter type.
 */
package com.lorlemex.budgets.v2.di

import com.lorlemex.budgets.ftu.di.ConditionModule
import com.lorlemex.budgets.ftu.di.SpendSummaryUseCaseModule
import com.lorlemex.budgets.ui.component.dialog.BudgetCategoryDialog
import com.lorlemex.budgets.ui.component.mercury.BudgetsFragment
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetCategoryFragment
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsBaseFragment
import com.lorlemex.budgets.v2.presentation.ui.fragment.CudBudgetFragment
import com.lorlemex.budgets.v2.presentation.ui.fragment.ExpenseBudgetsFragment
import com.lorlemex.budgets.v2.presentation.ui.fragment.HeroContainerFragment
import com.lorlemex.budgets.v2.presentation.ui.fragment.IncomeBudgetsFragment

import dagger.Subcomponent

@Subcomponent(
    modules = [
        ViewModelModule::class,
        UseCaseModule::class,
        RefreshHandlerModule::class,
        SpendSummaryUseCaseModule::class,
        AbstractRepositoryModule::class,
        ConditionModule::class,
        FeatureModule::class,
        GoogleDocsServiceModule::class,
    ]
)
interface BudgetsComponent {

    fun inject(fragment: BudgetsFragment)

    fun inject(fragment: BudgetCategoryFragment)

    fun inject(fragment: BudgetsBaseFragment)

    fun inject(fragment: ExpenseBudgetsFragment)

    fun inject(fragment: IncomeBudgetsFragment)

    fun inject(fragment: CudBudgetFragment)

    fun inject(fragment: BudgetCategoryDialog)

    /**
     * Two BudgetsFragment classes exist in different packages, so this overload uses the fully
     * qualified name to tell them apart.
     */
    fun inject(fragment: com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsFragment)

    fun inject(fragment: HeroContainerFragment)

    /**
     * create takes no arguments, so every dependency must come from the listed modules or the
     * parent component.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): BudgetsComponent
    }
}
