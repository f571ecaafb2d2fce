/*
 * Adds each savings fragment, built directly with a goal, to a bare FragmentActivity. It then
 * re-creates the activity and reads the restored fragment's bottom text. Both fragments must still
 * report the 150 contribution after the fragment manager rebuilds them from saved state, rather
 * than from the constructor call the test made.
 */
package com.intuit.goals

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.intuit.goals.savings.presentation.fragment.SavingsContributionGraphFragment
import com.intuit.goals.savings.views.fragments.mercury.MercurySavingsGoalInActionFragment
import com.intuit.shared.model.Contribution
import com.intuit.shared.model.GoalsData
import com.lorlemex.app.MintTestRunner
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The savings goal screens that the system re-creates (a rotation, a process restore) show the goal they were given. */
@RunWith(MintTestRunner::class)
class RecreatedSavingsGoalScreensTest {

    /**
     * The single contribution of 150, dated now, is what the bottom text reports as saved this
     * month. The target of 6000 and the monthly 400 are not checked.
     */
    private val goal = GoalsData("9", "Japan", "TRAVEL", "TRAVEL", totalTarget = 6000.0, monthlyContribution = 400.0,
        historicalContribution = arrayOf(Contribution(150.0, Date())))

    /** The screen as it shows again after its activity is re-created. */
    private fun recreated(fragment: Fragment): Fragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow attaches the fragment synchronously. The "shown" tag is how the restored
        // instance is found after the re-creation, because the original object is discarded.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "shown").commitNow()
        controller.recreate()
        // Lets the work queued on the main looper finish, so the restored fragment has its view
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get().supportFragmentManager.findFragmentByTag("shown")!!
    }

    private fun bottomText(screen: Fragment) =
        screen.requireView().findViewById<TextView>(R.id.savingsGoalInActionBottomView).text.toString()

    @Test
    fun theContributionGraphKeepsItsGoalAcrossARecreate() {
        // The dollar sign is escaped because in a Kotlin string a bare dollar sign would start a
        // template.
        assertEquals("You've saved \$150 so far this month.", bottomText(recreated(SavingsContributionGraphFragment(goal))))
    }

    @Test
    fun theGoalInActionCardKeepsItsGoalAcrossARecreate() {
        assertEquals("You've saved \$150 so far this month.", bottomText(recreated(MercurySavingsGoalInActionFragment(goal))))
    }
}
