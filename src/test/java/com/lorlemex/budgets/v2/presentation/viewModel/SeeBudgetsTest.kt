/*
 * Drives the budgets view model with hand-built use cases and checks what its live data holds
 * after each load. notCalled builds a proxy that fails on any method the scenario should not
 * touch, answers wraps a result as a use case, and the reporter override records event names. A
 * successful load is checked first. The spend summary is then switched to an error and the load
 * repeated on the same view model, so the recorded events cover both states in load order.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import android.content.Context
import android.os.Looper
import com.lorlemex.app.MintTestRunner
import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.RegularBudgetToBudgetCatDtoConverter
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetExpansionStatus
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.mercury.MercuryHeroFragment
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** E, see budgets: the budgets and the month's spend summary become the budget list and the hero (left to spend, near-limit warning); a failed summary shows the hero's error state. */
@RunWith(MintTestRunner::class)
class SeeBudgetsTest {

    /**
     * Builds a dynamic proxy of interface T whose every call throws with the method's name, except
     * addListener and removeListener, which return null; with Kotlin's interface delegation a test
     * overrides only the methods it expects to be used.
     */
    private inline fun <reified T> notCalled(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        if (m.name == "addListener" || m.name == "removeListener") null else throw AssertionError("unexpected ${m.name}") } as T

    /**
     * The lambda runs on every invoke, so a var it captures, like summary below, can change the
     * answer between loads.
     */
    private fun <T> answers(result: () -> OperationResult<T>) = object : IUseCase<T> {
        override suspend fun invoke() = result()
    }

    @Test
    fun budgetsAndSummaryBecomeListAndHero() {
        val app = RuntimeEnvironment.getApplication()
        val food = RegularBudget("1", Date(), 950.0, 1000.0, false, RegularBudget.BudgetPerformanceType.WARNING, "5", "Groceries",
            BudgetCategoryType.EXPENSE, null, null, RegularBudget.BudgetType.REGULAR, budgetAdjustmentAmount = null)
        // Kept as a var because the answers lambda reads it at each load; the second load replaces
        // it with an error.
        var summary: OperationResult<SpendSummary> =
            OperationResult.success(SpendSummary(Date(), 50.0, 0.0, 950.0, 0.0, 0.0, 3000.0, 1000.0, 3000.0, 950.0, 2050.0))
        val events = mutableListOf<String>()
        val reporter = object : IReporter by notCalled() {
            override fun reportEvent(event: Event) { events.add(event.getEvent()) }
        }
        val revampOn = object : IBooleanExperimentManager by notCalled() {
            override fun isEnabled(context: Context) = true
        }
        val converter = RegularBudgetToBudgetCatDtoConverter()
        // Dispatchers.Unconfined starts the view model's coroutines in the calling thread, and the
        // same converter instance fills both converter parameters.
        val viewModel = BudgetsViewModel(converter, notCalled(), Dispatchers.Unconfined, revampOn,
            answers { OperationResult.success(mapOf(5L to food)) }, answers { OperationResult.success(mapOf("Food" to listOf(food))) },
            notCalled(), notCalled(), answers { summary }, converter, app, reporter, BudgetExpansionStatus(app),
            notCalled(), notCalled(), notCalled())

        viewModel.getBudgets()
        // Work queued on Robolectric's paused main looper runs only when the looper is idled, so
        // the live data is read after this.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Groceries", viewModel.allBudgetsMapLiveData.value?.data?.get(5L)?.categoryName)
        val hero = viewModel.heroData.value!!
        assertEquals(MercuryHeroFragment.Companion.State.DATA, hero.state)
        assertEquals(0, BigDecimal("50").compareTo(hero.data!!.amountRemaining))
        assertEquals(com.lorlemex.budgets.data.local.BudgetOverallDto.PerformanceStatus.WARNING, hero.data!!.budgetPerformanceStatus)

        // Same view model, second load: the hero must drop its data for the error state, and the
        // reporter gets a second event.
        summary = OperationResult.error("down", statusCode = 503)
        viewModel.getBudgets()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HeroData(null, MercuryHeroFragment.Companion.State.ERROR, false), viewModel.heroData.value)
        // One reporter serves both loads, so the events appear in load order: the data state
        // first, then the error state.
        assertEquals(listOf("budgetsRevampHeroDataState", "budgetsRevampHeroErrorState"), events)
    }
}
