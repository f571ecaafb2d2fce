/*
 * Dagger subcomponent for the Ftu budget screens. Callers get its Factory through
 * FtuBudgetsEntryPoint, call create(), and then either inject one of the listed activity and
 * fragments or read the refresh use case. Its modules supply the view model map entries,
 * repositories, use cases, dispatchers and refresh handling on top of the singleton parent.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.presentation.view.activity.BudgetFtuActivity
import com.lorlemex.budgets.ftu.presentation.view.fragment.AddMonthlyExpenseFragment
import com.lorlemex.budgets.ftu.presentation.view.fragment.CaptureIncomeFragment
import com.lorlemex.budgets.ftu.presentation.view.fragment.EditMonthlyExpenseFragment
import com.lorlemex.budgets.ftu.presentation.view.fragment.ExpenseRecommendationListFragment
import com.lorlemex.budgets.ftu.presentation.view.fragment.IntroductionFragment
import com.lorlemex.budgets.ftu.presentation.view.fragment.MonthlyExpensesFragment
import com.lorlemex.budgets.ftu.presentation.view.fragment.ReviewBudgetsFragment
import com.lorlemex.budgets.ftu.util.IRefreshUseCase
import com.lorlemex.budgets.v2.di.RefreshHandlerModule
import com.nordeLio.di.CoroutineDispatchersModule
import dagger.Subcomponent

/**
 * FtuRepositoryModule brings in its own long includes list, so this subcomponent's graph is much
 * wider than the ten modules named here.
 */
@Subcomponent(
    modules = [
        IntroductionViewModelModule::class,
        IncomeRecommendationViewModelModule::class,
        FtuRepositoryModule::class,
        CoroutineDispatchersModule::class,
        RecommendationUseCaseModule::class,
        SpendSummaryUseCaseModule::class,
        BudgetUseCasesModule::class,
        ExpenseListViewModelModule::class,
        CUDExpenseViewModelModule::class,
        RefreshHandlerModule::class
    ]
)
interface FtuComponent {
    /**
     * create() takes no arguments, so every binding must come from the listed modules or the
     * parent component.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): FtuComponent
    }

    /**
     * Exposed as a property, so a caller can take the refresh use case straight from a component
     * instance without field injection.
     */
    val refreshUseCase: IRefreshUseCase<Unit>

    fun inject(introductionFragment: IntroductionFragment)

    fun inject(captureIncomeFragment: CaptureIncomeFragment)

    fun inject(monthlyExpensesFragment: MonthlyExpensesFragment)

    fun inject(expenseRecommendationListFragment: ExpenseRecommendationListFragment)

    fun inject(reviewBudgetsFragment: ReviewBudgetsFragment)

    fun inject(activity: BudgetFtuActivity)

    fun inject(addExpenseFragment: AddMonthlyExpenseFragment)

    fun inject(editExpenseFragment: EditMonthlyExpenseFragment)

}
