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

/** H, create a savings goal: a trip goal is sent once every step is filled, with the linked savings as offset and the chosen month's last day as target. */
@RunWith(MintTestRunner::class)
class CreateSavingsGoalTest {

    private class Sent(val name: String, val monthly: Double, val target: Double, val date: Date, val offset: Double)

    @Test
    fun tripGoalIsSentWhenEveryStepIsFilled() {
        val sent = mutableListOf<Sent>()
        val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoalsDataBridge::class.java)) { _, m, _ ->
            throw AssertionError("unexpected ${m.name}") } as GoalsDataBridge
        val bridge = object : GoalsDataBridge by unused {
            override suspend fun createTravelGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>,
                                                  targetValue: Double, targetDate: Date, offsetValue: Double): Result<GoalsData> {
                sent.add(Sent(name, monthlyContribution, targetValue, targetDate, offsetValue))
                return ResultLoaded(GoalsData("9", name))
            }
        }
        val viewModel = SavingsGoalViewModel(bridge, SavedStateHandle())
        viewModel.setSavingsGoalIntent(GoalIntent.TAKE_TRIP)
        viewModel.setGoalName("Japan")
        viewModel.setGoalAmount(6000)
        assertFalse("no date or savings chosen yet", viewModel.createSavingsGoal(500))

        val nextYear = Calendar.getInstance()[Calendar.YEAR] + 1
        assertTrue(viewModel.setDate(Calendar.FEBRUARY, nextYear))
        viewModel.setProviders(arrayOf(Provider("p1", "Savings", "BANK", "FI", currentValue = 1200.0)))
        assertTrue(viewModel.createSavingsGoal(400))
        shadowOf(Looper.getMainLooper()).idle()

        val goal = sent.single()
        assertEquals("Japan", goal.name)
        assertEquals(400.0, goal.monthly, 0.0)
        assertEquals(6000.0, goal.target, 0.0)
        assertEquals(1200.0, goal.offset, 0.0)
        val target = Calendar.getInstance().apply { time = goal.date }
        assertEquals(listOf(nextYear, Calendar.FEBRUARY, target.getActualMaximum(Calendar.DAY_OF_MONTH)),
            listOf(target[Calendar.YEAR], target[Calendar.MONTH], target[Calendar.DAY_OF_MONTH]))
        assertEquals("9", (viewModel.createdGoalLiveData.value as ResultLoaded).data.id)
    }
}
