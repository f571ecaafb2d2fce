/*
 * Opens the goal details screen for a credit-score goal, opens the steps-to-improve bottom sheet
 * and moves it to page 5, then re-creates the activity. After the re-creation it finds the sheet
 * again under its tag and presses the continue button on that page. It expects the sheet to be
 * dismissed and the next-steps card to read done. This shows that the restored sheet and its pages
 * act on the new activity.
 */
package com.intuit.goals

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.intuit.goals.creditscore.presentation.fragment.StepsToImproveBottomSheet
import com.intuit.shared.model.GoalsData
import com.lorlemex.app.MintTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The debt and credit-score goal screens that the system re-creates (a rotation, a process restore) keep what they were given. */
@RunWith(MintTestRunner::class)
class RecreatedDebtAndCreditScoreGoalScreensTest {

    /**
     * Runs the tasks queued on the main looper, so posted fragment transactions and navigation
     * finish before the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The sheet is attached to the nav host's child fragment manager, not to the activity's own
     * manager. The lookup yields null when no sheet has that tag, and the final assert relies on
     * this to see that the sheet closed.
     */
    private fun FragmentActivity.stepsSheet() = (supportFragmentManager.findFragmentById(R.id.overview_nav_host_fragment) as NavHostFragment)
        .childFragmentManager.findFragmentByTag("steps_to_improve_bottom_sheet") as StepsToImproveBottomSheet?

    @Test
    fun theCreditScoreStepsSheetClosesAndMarksTheCardDoneAfterARecreate() {
        // Every request gets a body with null data, so the screen has only the goal passed in the
        // intent to show.
        LocalGraphQL.serve("""{"data":null}""")
        val goal = GoalsData("5", "Credit score", "credit_score", "credit_score", totalTarget = 750.0, currentTotalTarget = 680.0)
        val intent = GoalDetailsActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra(GoalDetailsActivity.SINGLE_GOAL, goal)
        val controller = Robolectric.buildActivity(GoalDetailsActivity::class.java, intent).setup()
        idle()
        controller.get().findViewById<View>(R.id.steps_to_improve_card).performClick()
        idle()
        // With smoothScroll false the pager jumps straight to page 5, so no scroll animation has
        // to be idled through.
        controller.get().stepsSheet()!!.dialog!!.findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(5, false)
        idle()
        // recreate destroys the activity and builds a new one from its saved state.
        // controller.get() then returns the new instance, so every later lookup goes through it.
        controller.recreate()
        idle()
        val sheet = controller.get().stepsSheet()!!
        // The pages come back as fragments restored by the sheet's child manager, and the page
        // shown before is picked by its "Position" argument of 5.
        val lastStep = sheet.childFragmentManager.fragments.first { it.arguments?.getInt("Position") == 5 }
        lastStep.requireView().findViewById<Button>(R.id.how_continue_btn).performClick()
        idle()
        assertNull(controller.get().stepsSheet())
        assertEquals(controller.get().getString(R.string.goals_done), controller.get().findViewById<TextView>(R.id.next_steps).text.toString())
    }
}
