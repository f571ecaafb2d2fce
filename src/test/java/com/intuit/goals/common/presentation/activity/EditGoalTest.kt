package com.intuit.goals.common.presentation.activity

import android.os.Looper
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.goals.R
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.model.GoalsData
import com.lorlemex.app.MintTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** H, edit a goal: the credit-score goal's edit screen shows the current score; a higher target is saved and the screen closes, a refused save keeps it open with the failure dialog. */
@RunWith(MintTestRunner::class)
class EditGoalTest {

    private fun editScreen(): EditGoalsActivity {
        val goal = GoalsData("cs1", "Credit score", GoalIntent.CREDIT_SCORE.intentName, GoalIntent.CREDIT_SCORE.intentName,
            totalTarget = 720.0, currentTotalTarget = 680.0)
        // as the goal details' edit menu item starts it
        val intent = EditGoalsActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("isAutomator", false)
            .putExtra(EditGoalsActivity.SELECTED_GOAL_DATA, goal)
        return Robolectric.buildActivity(EditGoalsActivity::class.java, intent).setup().get()
    }

    private fun save(screen: EditGoalsActivity) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        screen.findViewById<SeekBar>(R.id.set_cs_goal_seekbar)!!.progress = GoalsUtil.scoreToProgress(760)
        val save = screen.findViewById<Button>(R.id.create_cs_goal_btn)!!
        assertTrue(save.isEnabled)
        save.performClick()
    }

    @Test
    fun aHigherTargetIsSavedAndARefusalKeepsTheScreenOpen() {
        LocalGraphQL.serve("""{"data":{"updateMintCsGoal":{"__typename":"MintCsGoal","id":"cs1","goalValue":760,"isComplete":false,"timestamp":null}}}""",
            """{"data":{"consumer":{"__typename":"Consumer","financialProfile":{"__typename":"FinancialProfile","health":{"__typename":"Health","creditScore":680}},
               "experiences":{"__typename":"Experiences","mintCsGoal":{"__typename":"MintCsGoal","id":"cs1","goalValue":760,"isComplete":false,"timestamp":null}}}}}""")
        val screen = editScreen()
        assertEquals("680", screen.findViewById<TextView>(R.id.set_cs_goal_current_score)!!.text.toString())
        save(screen)
        LocalGraphQL.idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)

        LocalGraphQL.serve("""{"errors":[{"message":"Goal value out of range"}],"data":null}""")
        val refused = editScreen()
        save(refused)
        LocalGraphQL.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(refused.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
    }
}
