/*
 * Builds a savings goal view model over a GoalsDataBridge whose only working method is
 * createTravelGoal. Any other bridge call reaches a reflection proxy that throws an AssertionError
 * naming the method. The first test fills the steps in order: intent, name and amount, then date
 * and linked providers. It checks that createSavingsGoal refuses until every step is set, and that
 * the one target date sent falls on the last day of the chosen month. The second test shares one
 * SavedStateHandle between two view models to check that the edited monthly contribution is
 * restored.
 */
package com.intuit.goals.savings.presentation.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.intuit.goals.common.data.databridge.GoalsDataBridge
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultLoaded
import com.lorlemex.app.MintTestRunner
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** H, create a savings goal (the screens' path: CreateGoalTest): nothing is sent until every step is filled; the target is the chosen month's last day. */
@RunWith(MintTestRunner::class)
class CreateSavingsGoalTest {

    @Test
    fun aGoalWaitsForEveryStepAndEndsOnTheChosenMonthsLastDay() {
        val sent = mutableListOf<Date>()
        // With Kotlin's "by unused" delegation, every method not overridden below goes to this
        // proxy, so an unexpected bridge call fails the test.
        val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoalsDataBridge::class.java)) { _, m, _ ->
            throw AssertionError("unexpected ${m.name}") } as GoalsDataBridge
        val bridge = object : GoalsDataBridge by unused {
            override suspend fun createTravelGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>,
                                                  targetValue: Double, targetDate: Date, offsetValue: Double): Result<GoalsData> {
                sent.add(targetDate)
                return ResultLoaded(GoalsData("9", name))
            }
        }
        val viewModel = SavingsGoalViewModel(bridge, SavedStateHandle())
        viewModel.setSavingsGoalIntent(GoalIntent.TAKE_TRIP)
        viewModel.setGoalName("Japan")
        viewModel.setGoalAmount(6000)
        // Returns false while the date and providers are missing; had it sent anyway,
        // sent.single() below would fail on two entries.
        assertFalse("no date or savings chosen yet", viewModel.createSavingsGoal(500))

        // Choosing next year keeps February in the future whatever today is; getActualMaximum then
        // gives 28 or 29 days, whichever that year's calendar has.
        val nextYear = Calendar.getInstance()[Calendar.YEAR] + 1
        assertTrue(viewModel.setDate(Calendar.FEBRUARY, nextYear))
        viewModel.setProviders(arrayOf(Provider("p1", "Savings", "BANK", "FI", currentValue = 1200.0)))
        assertTrue(viewModel.createSavingsGoal(400))
        // createTravelGoal is a suspend function, so the main looper is idled to let the call
        // finish before sent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val target = Calendar.getInstance().apply { time = sent.single() }
        assertEquals(listOf(nextYear, Calendar.FEBRUARY, target.getActualMaximum(Calendar.DAY_OF_MONTH)),
            listOf(target[Calendar.YEAR], target[Calendar.MONTH], target[Calendar.DAY_OF_MONTH]))
    }

    @Test
    fun anEditedGoalsMonthlyContributionSurvivesARestore() {
        val bridge = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoalsDataBridge::class.java)) { _, m, _ ->
            throw AssertionError("unexpected ${m.name}") } as GoalsDataBridge
        val state = SavedStateHandle()
        // The first view model stores the goal in the shared handle; the second, built on the same
        // handle, reads it back.
        SavingsGoalViewModel(bridge, state).setCurrentGoal(GoalsData("9", "Japan", "TRAVEL", totalTarget = 6000.0, currentTotalTarget = 900.0,
            monthlyContribution = 400.0, currentMonthlyContribution = 150.0, linkedProviders = arrayOf(), targetDate = Date()))
        // 150 is the goal's currentMonthlyContribution, not its 400 monthlyContribution, so the
        // restored value is the edited one.
        assertEquals(150.0, SavingsGoalViewModel(bridge, state).contributedAmount.value!!, 0.0)
    }
}
