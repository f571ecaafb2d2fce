/*
 * Dagger subcomponent that gives the goals screens their logger, view-model map and view-model
 * factory through field injection. A parent component creates it through Factory, so bindings that
 * its modules need but do not provide, such as Context, must come from that parent. Each inject
 * overload fills the @Inject members of one class. Those members stay unset until the matching
 * call runs, so a class must call it before it reads them.
 */
package com.intuit.goals.di

import com.intuit.goals.debt.create.DebtCreateGoalsActivity
import com.intuit.goals.debt.create.ccdebtselector.view.SelectCreditCardFragment
import com.intuit.goals.debt.create.ccdebtselector.viewmodel.CreditCardAccountsViewModel
import com.intuit.goals.debt.create.setmonthly.PaymentGoalSetFragment
import com.intuit.goals.debt.create.setmonthly.SetMonthlyPaymentsFragment
import com.intuit.goals.debt.dashboard.DebtGoalsActivity
import com.intuit.goals.debt.dashboard.view.DebtGoalDashboardFragment
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel
import com.intuit.goals.debt.edit.DebtEditGoalFragment
import com.intuit.goals.debt.edit.DebtEditGoalsActivity
import com.intuit.goals.debt.entry.CardContentError
import com.intuit.goals.debt.entry.CardContentGoalProgress
import com.intuit.goals.debt.entry.CardContentSetGoal
import com.intuit.goals.debt.entry.OverviewGoalFragment
import dagger.Subcomponent

@Subcomponent(modules = [GoalsModule::class, GoalsViewModelModule::class])
interface GoalsComponent {

    /**
     * Dagger calls this through the parent component. create takes no arguments, so the
     * subcomponent adds no bound instances of its own.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): GoalsComponent
    }

    /**
     * Dagger picks an overload by the argument's static type. A subclass passed here only gets the
     * members declared on DebtCreateGoalsActivity and its supertypes.
     */
    fun inject(debtCreateGoalsActivity: DebtCreateGoalsActivity)
    fun inject(selectCreditCardFragment: SelectCreditCardFragment)
    fun inject(creditCardAccountsViewModel: CreditCardAccountsViewModel)
    fun inject(paymentGoalSetFragment: PaymentGoalSetFragment)
    fun inject(setMonthlyPaymentsFragment: SetMonthlyPaymentsFragment)
    fun inject(debtGoalsActivity: DebtGoalsActivity)
    fun inject(debtGoalDashboardFragment: DebtGoalDashboardFragment)
    fun inject(debtGoalsViewModel: DebtGoalsViewModel)
    fun inject(debtEditGoalFragment: DebtEditGoalFragment)
    fun inject(debtEditGoalsActivity: DebtEditGoalsActivity)
    fun inject(cardContentError: CardContentError)
    fun inject(cardContentGoalProgress: CardContentGoalProgress)
    fun inject(cardContentSetGoal: CardContentSetGoal)
    fun inject(overviewGoalFragment: OverviewGoalFragment)
}
