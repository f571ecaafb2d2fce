/*
 * Exercises the goal edit screen and the savings goal view model against scripted answers. One
 * helper builds the edit screen from a goal put in its launch intent, by default a credit-score
 * goal with target 720 and current 680. Another helper moves the score seek bar to 760 and clicks
 * save. The credit-score and debt tests serve GraphQL answers, act on the screen's views and wait
 * until the screen finishes or a dialog shows. The savings test skips the network and hands the
 * view model a bridge that records each offset it receives.
 */
package com.intuit.goals.common.presentation.activity

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import com.intuit.datalayer.network.LocalGraphQL
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.SavedStateHandle
import com.intuit.goals.R
import com.intuit.goals.common.data.databridge.GoalsDataBridge
import com.intuit.goals.common.presentation.component.currencyedittext.CurrencyEditText
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultLoaded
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
import java.lang.reflect.Proxy
import java.util.Date

/**
 * H, edit a goal: the credit-score goal's edit screen shows the current score; a higher target is saved and the screen closes,
 * a refused save keeps it open with the failure dialog. A debt goal's monthly payment below 1/600 of the debt is refused on the screen.
 * An edited savings goal is sent under its id with its linked savings, less what it already counts, as offset.
 */
@RunWith(MintTestRunner::class)
class EditGoalTest {

    /**
     * Defaults to a credit-score goal, so callers pass a goal only for other types; setup() takes
     * the activity through create, start and resume so its views can be looked up.
     */
    private fun editScreen(goal: GoalsData = GoalsData("cs1", "Credit score", GoalIntent.CREDIT_SCORE.intentName,
        GoalIntent.CREDIT_SCORE.intentName, totalTarget = 720.0, currentTotalTarget = 680.0)): EditGoalsActivity {
        // as the goal details' edit menu item starts it
        val intent = EditGoalsActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("isAutomator", false)
            .putExtra(EditGoalsActivity.SELECTED_GOAL_DATA, goal)
        return Robolectric.buildActivity(EditGoalsActivity::class.java, intent).setup().get()
    }

    private fun save(screen: EditGoalsActivity) {
        // Advances the main looper by four seconds of simulated time, so work the screen posted
        // with a delay has run before the seek bar is moved.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        // 760 is above both the 720 target and the 680 current score, and GoalsUtil converts it to
        // the seek bar's progress scale.
        screen.findViewById<SeekBar>(R.id.set_cs_goal_seekbar)!!.progress = GoalsUtil.scoreToProgress(760)
        val save = screen.findViewById<Button>(R.id.create_cs_goal_btn)!!
        assertTrue(save.isEnabled)
        save.performClick()
    }

    @Test
    fun aHigherTargetIsSavedAndARefusalKeepsTheScreenOpen() {
        // Two answers: the update result, which echoes goalValue 760 for id cs1, and a consumer
        // read with credit score 680 and the same goal.
        LocalGraphQL.serve("""{"data":{"updateMintCsGoal":{"__typename":"MintCsGoal","id":"cs1","goalValue":760,"isComplete":false,"timestamp":null}}}""",
            """{"data":{"consumer":{"__typename":"Consumer","financialProfile":{"__typename":"FinancialProfile","health":{"__typename":"Health","creditScore":680}},
               "experiences":{"__typename":"Experiences","mintCsGoal":{"__typename":"MintCsGoal","id":"cs1","goalValue":760,"isComplete":false,"timestamp":null}}}}}""")
        val screen = editScreen()
        // 680 matches both the goal's currentTotalTarget and the served credit score.
        assertEquals("680", screen.findViewById<TextView>(R.id.set_cs_goal_current_score)!!.text.toString())
        save(screen)
        LocalGraphQL.idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)

        // From here on every request meets a GraphQL error with null data, so the second screen's
        // save is refused.
        LocalGraphQL.serve("""{"errors":[{"message":"Goal value out of range"}],"data":null}""")
        val refused = editScreen()
        save(refused)
        // A refusal shows a dialog instead of finishing, and the wait ends as soon as the latest
        // dialog is showing.
        LocalGraphQL.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(refused.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
    }

    @Test
    fun aDebtGoalsPaymentBelowTheMinimumIsRefusedAndAnotherIsSaved() {
        // The update answer for debt goal 77 with contribution 200, followed by an empty consumer
        // read.
        LocalGraphQL.serve("""{"data":{"updatePayOffCreditCardDebtGoal":{"__typename":"PayOffCreditCardDebtGoal","name":"Pay off credit cards",
            "id":77,"primaryGoalType":"PAYOFF_CREDIT_CARD_DEBT","goalType":"PAYOFF_CREDIT_CARD_DEBT","status":"ONTRACK","currentValue":6000.0,
            "contributionValue":200.0,"currentContributionValue":0.0,"expectedValue":null,"creationTime":1700000000000,"targetDate":1760000000000,
            "projectedDate":1760000000000,"completionDate":null,"targetValue":6000.0,"completed":false,"isProviderLinked":true,
            "progressText":null,"progressPercent":0.0,"linkedProviders":[]}}}""", """{"data":{"consumer":null}}""")
        // Clears the requests logged by the earlier work, so the index and counts below refer only
        // to this screen's sends.
        LocalGraphQL.sent.clear()
        val screen = editScreen(GoalsData("77", "Pay off credit cards", "PAYOFF_CREDIT_CARD_DEBT", "PAYOFF_CREDIT_CARD_DEBT",
            totalTarget = 6000.0, monthlyContribution = 100.0, linkedProviders = arrayOf(Provider("11", "Visa", "CREDIT_CARD", "DEBT_ACCOUNT_PROVIDER"))))
        val input = screen.findViewById<CurrencyEditText>(R.id.set_debt_goal_input)!!
        val save = screen.findViewById<Button>(R.id.create_debt_goal_btn)!!
        // The input starts from the goal's monthly contribution of 100.
        assertEquals(100, input.amount)

        // 6000 / 600 is 10, so 5 fails the minimum while 100 and 200 pass.
        input.amount = 5 // below 6000 / 600
        save.performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        // The refusal dialog is identified by the text of its custom title view.
        assertEquals(screen.getString(R.string.lets_aim_higher), dialog.findViewById<TextView>(R.id.alertDialogTitle)!!.text.toString())
        dialog.dismiss()
        // No request went out, so the minimum is enforced on the screen before anything is sent.
        assertTrue(LocalGraphQL.sent.isEmpty())

        input.amount = 200
        save.performClick()
        LocalGraphQL.idleUntil { screen.isFinishing && LocalGraphQL.sent.size == 3 } // and the goals are fetched again
        assertTrue(screen.isFinishing)
        // The first send is the update, carrying the accepted 200 as a double.
        assertTrue(LocalGraphQL.sent[0], LocalGraphQL.sent[0].contains("\"contributionValue\":200.0"))
    }

    @Test
    fun aDebtGoalsFailedSaveIsSentAgainWithTheSameAmount() {
        // Three answers with the error listed first: the test expects the first save to be refused
        // and the repeated save to succeed.
        LocalGraphQL.serve("""{"errors":[{"message":"Service unavailable"}],"data":null}""",
            """{"data":{"updatePayOffCreditCardDebtGoal":{"__typename":"PayOffCreditCardDebtGoal","name":"Pay off credit cards",
            "id":77,"primaryGoalType":"PAYOFF_CREDIT_CARD_DEBT","goalType":"PAYOFF_CREDIT_CARD_DEBT","status":"ONTRACK","currentValue":6000.0,
            "contributionValue":200.0,"currentContributionValue":0.0,"expectedValue":null,"creationTime":1700000000000,"targetDate":1760000000000,
            "projectedDate":1760000000000,"completionDate":null,"targetValue":6000.0,"completed":false,"isProviderLinked":true,
            "progressText":null,"progressPercent":0.0,"linkedProviders":[]}}}""", """{"data":{"consumer":null}}""")
        val screen = editScreen(GoalsData("77", "Pay off credit cards", "PAYOFF_CREDIT_CARD_DEBT", "PAYOFF_CREDIT_CARD_DEBT",
            totalTarget = 6000.0, monthlyContribution = 100.0, linkedProviders = arrayOf(Provider("11", "Visa", "CREDIT_CARD", "DEBT_ACCOUNT_PROVIDER"))))
        val save = screen.findViewById<Button>(R.id.create_debt_goal_btn)!!
        screen.findViewById<CurrencyEditText>(R.id.set_debt_goal_input)!!.amount = 200
        save.performClick()
        LocalGraphQL.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        save.performClick() // the same amount again: nothing was saved, so it is sent again
        LocalGraphQL.idleUntil { screen.isFinishing && LocalGraphQL.sent.size == 3 }
        // Exactly two sends carry 200.0, the refused save and the repeat; the third request does
        // not.
        assertEquals(2, LocalGraphQL.sent.count { it.contains("\"contributionValue\":200.0") })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anEditedSavingsGoalIsSentUnderItsIdWithItsUncountedSavingsAsOffset() {
        val offsets = mutableListOf<Double>()
        // A proxy that throws on any call. Through the delegation below it backs every
        // GoalsDataBridge method except updateTravelGoal, so any other bridge call fails the test.
        val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoalsDataBridge::class.java)) { _, m, _ ->
            throw AssertionError("unexpected ${m.name}") } as GoalsDataBridge
        val bridge = object : GoalsDataBridge by unused {
            override suspend fun updateTravelGoal(id: Long, name: String, monthlyContribution: Double, linkedProviders: List<Provider>,
                                                  targetValue: Double, targetDate: Date, offsetValue: Double): Result<GoalsData> {
                // Every send must keep id 42, the name Japan, the new monthly 400 and the 6000
                // target; only the offset may vary.
                assertEquals(listOf(42L, "Japan", 400.0, 6000.0), listOf(id, name, monthlyContribution, targetValue))
                offsets.add(offsetValue)
                return ResultLoaded(GoalsData(id.toString(), name))
            }
        }
        // An empty SavedStateHandle; the goal is set explicitly next.
        val viewModel = SavingsGoalViewModel(bridge, SavedStateHandle())
        // as the savings name step reads the goal the edit screen was started with
        viewModel.setCurrentGoal(GoalsData("42", "Japan", GoalIntent.TAKE_TRIP.type.rawValue(), GoalIntent.TAKE_TRIP.type.rawValue(),
            totalTarget = 6000.0, currentTotalTarget = 0.0, monthlyContribution = 300.0, currentMonthlyContribution = 200.0,
            linkedProviders = arrayOf(Provider("p1", "Savings", "BANK", "FI", currentValue = 1200.0)), targetDate = Date()))
        // First save without the included check; 1000 is expected, the 1200 linked balance less
        // the goal's 200 current monthly contribution.
        assertTrue(viewModel.updateSavingsGoal(400))
        viewModel.updateIncludedCheck(true) // the user counts all the linked savings towards the goal
        // Second save with the check set, where 0 is expected.
        assertTrue(viewModel.updateSavingsGoal(400))
        // Drains the main looper so the work the two saves started has reached the bridge before
        // the offsets are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The offsets are compared in order, so they must arrive in the order of the two saves.
        assertEquals(listOf(1000.0, 0.0), offsets)
    }
}
