package com.intuit.goals.common.presentation.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.shared.model.GoalsData
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** H, see goal progress: a goal tapped on the goals card opens its details, which show this month's saving against the monthly target, the saved total against the goal and the target month; a credit-score goal's show the current score against the goal. */
@RunWith(MintTestRunner::class)
class GoalProgressTest {

    @Test
    fun tappedGoalShowsItsProgress() {
        LocalGraphQL.serve("""{"data":null}""")
        val target = Calendar.getInstance().apply { set(2031, Calendar.MARCH, 31) }.time
        val goal = GoalsData("9", "Japan", "TRAVEL", "TRAVEL", totalTarget = 6000.0, currentTotalTarget = 1200.0,
            monthlyContribution = 400.0, currentMonthlyContribution = 150.0, targetDate = target)
        // as the goals card's row starts it
        val intent = GoalDetailsActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("isAutomator", false)
            .putExtra(GoalDetailsActivity.SINGLE_GOAL, goal)
        val screen = Robolectric.buildActivity(GoalDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = texts(screen.window.decorView)
        assertEquals("Japan", screen.title)
        assertTrue(shown.toString(), shown.containsAll(listOf("$150", "$400", "Mar 2031")))
        assertTrue(shown.toString(), shown.any { "$1,200" in it && "$6,000" in it })
    }

    @Test
    fun aCreditScoreGoalShowsTheCurrentScore() {
        LocalGraphQL.serve("""{"data":null}""")
        val goal = GoalsData("5", "Credit score", "credit_score", "credit_score", totalTarget = 750.0, currentTotalTarget = 680.0)
        val intent = GoalDetailsActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra(GoalDetailsActivity.SINGLE_GOAL, goal)
        val screen = Robolectric.buildActivity(GoalDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Current score", "680", "750")))
    }
}
