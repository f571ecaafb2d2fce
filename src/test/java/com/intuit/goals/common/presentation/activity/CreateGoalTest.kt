/*
 * Runs the create-goal flow end to end under Robolectric against a local GraphQL stub. serve
 * routes each request by the operation name quoted in its body: the goals list, the linkable
 * accounts for a goal type, one of the given create responses, or else a body with a null
 * consumer. createScreen opens the goals landing screen, taps its add button and starts the create
 * activity from the intent that tap produced. step returns the view of whichever navigation
 * destination is showing. Each test walks the steps, then checks the one matching request recorded
 * in LocalGraphQL.sent for the entered values and checks the goal-set title.
 */
package com.intuit.goals.common.presentation.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.goals.R
import com.intuit.goals.common.presentation.component.currencyedittext.CurrencyEditText
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.model.GoalsData
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.tapDrawn
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * H, create a goal: from the goals screen's "add another goal", the user picks the kind of goal and fills its
 * steps; the create mutation goes out and the "goal set" step shows. A trip (savings) goal, a credit-card
 * payoff goal and (for a US user) a credit-score goal.
 */
@RunWith(MintTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's window: the account step's list gets room for its rows below the title and above the totals
class CreateGoalTest {

    /**
     * accounts is raw JSON placed as the provider of the single linkable provider, so a caller can
     * pass "null" for a goal type that links no account. created pairs an operation name with its
     * response, and the first pair whose quoted name appears in the request is the one served.
     */
    private fun serve(accounts: String, vararg created: Pair<String, String>) {
        val goals = """{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","goals":{"__typename":"Goals",
            "userGoals":[${goal("UserGoal", 9, "Rainy day", "EMERGENCY_FUND")}]}}}}}"""
        // Names are matched with their quotes, so a request whose operation name only begins with
        // GetGoalsData does not get the goals list.
        LocalGraphQL.serveWith({ request ->
            when {
                "\"GetGoalsData\"" in request -> goals
                "\"GetStaticGoalByType\"" in request -> """{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance",
                    "goals":{"__typename":"Goals","staticGoalByType":{"__typename":"StaticGoal","linkableProviders":[
                    {"__typename":"LinkableProvider","isLinked":false,"provider":$accounts}]}}}}}}"""
                else -> created.firstOrNull { "\"${it.first}\"" in request }?.second ?: """{"data":{"consumer":null}}"""
            }
        })
    }

    /**
     * Builds one goal object in the shape the stub responses use. linked is inserted raw into
     * linkedProviders, so the default empty string gives an empty list.
     */
    private fun goal(type: String, id: Int, name: String, goalType: String, linked: String = "") =
        """{"__typename":"$type","name":"$name","id":$id,"primaryGoalType":"$goalType","goalType":"$goalType","status":"ONTRACK",
            "currentValue":0.0,"contributionValue":400.0,"currentContributionValue":0.0,"expectedValue":null,"creationTime":1700000000000,
            "targetDate":1920000000000,"projectedDate":null,"completionDate":null,"targetValue":6000.0,"completed":false,
            "isProviderLinked":true,"linkedProviders":[$linked],"progressText":null,"progressPercent":0.0,"historicalContribution":null}"""

    /** The goals screen, as the goals action opens it, and the create screen its "add another goal" starts. */
    private fun createScreen(): CreateGoalsActivity {
        // The landing screen is started with the goals view action as its intent, the same way the
        // navigator opens it.
        val landing = Robolectric.buildActivity(GoalsLandingActivity::class.java, Intent(Navigator.MERCURY_ACTION_GOALS_VIEW)).setup().get()
        val add = landing.findViewById<Button>(R.id.add_another_goal_button)!!
        // The button shows only after the goals query is answered, so the stub runs until the
        // button is visible.
        LocalGraphQL.idleUntil { add.isShown }
        tapDrawn(landing, add) // where the button is drawn (it ends above the bottom navigation)
        // The create activity is built from the intent the landing screen recorded as started, so
        // it gets whatever extras the tap put there.
        return Robolectric.buildActivity(CreateGoalsActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
    }

    /** The view of the step the create screen shows. */
    private fun CreateGoalsActivity.step(): View {
        // Two seconds of main-looper time let navigation transitions settle before the shown
        // destination is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val host = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!
        // The nav host's primary navigation fragment is the destination on screen. The step is
        // read afresh on every call because each continue replaces it.
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun tap(list: RecyclerView, row: Int, text: String) {
        // Waits until rows are bound, since the list is filled from a stub response.
        LocalGraphQL.idleUntil { list.childCount > 0 }
        // Only children that are laid out can be searched. So the helper checks them, scrolls one
        // list height and tries again, up to four times. The return inside the lambda leaves tap
        // itself.
        repeat(4) {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(row)?.text.toString() == text }
                ?.let { it.performClick(); return }
            list.scrollBy(0, list.height) // the row is further down
        }
        throw AssertionError("no row $text")
    }

    private fun press(step: View, button: Int) {
        val it = step.findViewById<Button>(button)!!
        // Checking that the button is enabled makes a step with unaccepted input fail here.
        // Otherwise the click would do nothing and a later lookup would fail with less to go on.
        assertTrue(it.isEnabled)
        it.performClick()
    }

    @Test
    fun aTripGoalIsCreatedThroughItsSteps() {
        serve("""{"__typename":"SavingsAccountProvider","id":"p1","name":"Savings","type":"SAVINGS","providerType":"SAVINGS_ACCOUNT_PROVIDER",
            "providerId":"31","sourceType":"CURRENT_FDP","fiName":"Bank","accountNumberLast4":"9876","currentValue":1200.0}""",
            "CreateTravelGoal" to """{"data":{"createTravelGoal":${goal("TravelGoal", 10, "Japan", "TRAVEL")}}}""")
        val screen = createScreen()
        // Tapping "Save for the future" opens a further list, in which "Take a trip" is then
        // found.
        tap(screen.step().findViewById(R.id.goals_intent_list), R.id.intent_title, "Save for the future")
        tap(screen.step().findViewById(R.id.goals_intent_list), R.id.intent_title, "Take a trip")

        var step = screen.step()
        assertEquals("Take a trip", step.findViewById<TextView>(R.id.saving_title).text.toString())
        step.findViewById<EditText>(R.id.savings_name_input).setText("Japan")
        press(step, R.id.continue_btn)
        step = screen.step()
        // Setting amount directly on the CurrencyEditText avoids typing text through its
        // formatter.
        step.findViewById<CurrencyEditText>(R.id.savings_amount_input).amount = 6000
        press(step, R.id.continue_btn)
        // Two years ahead keeps the target date in the future on whatever day the test runs. The
        // month 5 given below is June, because DatePicker months count from 0.
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2
        tapDrawn(screen, screen.step().findViewById(R.id.user_date_input)) // the date opens the month picker
        step = screen.step()
        step.findViewById<DatePicker>(R.id.savingsDatePicker).updateDate(year, 5, 1)
        press(step, R.id.set_btn)
        step = screen.step()
        assertEquals("June $year", step.findViewById<TextView>(R.id.user_date_input).text.toString())
        press(step, R.id.continue_btn)
        step = screen.step()
        // Picking this row links provider p1. Its currentValue of 1200 is later expected in the
        // request as offsetValue.
        tap(step.findViewById(R.id.provider_account_link_list), R.id.row_card_title_left, "Savings")
        // Runs the work the row selection posted before the submit button is checked and pressed.
        shadowOf(Looper.getMainLooper()).idle()
        press(step, R.id.submit_btn)
        step = screen.step()
        assertEquals("June $year", step.findViewById<TextView>(R.id.set_savings_goal_subsection_amount).text.toString()) // until a monthly amount moves it
        step.findViewById<CurrencyEditText>(R.id.set_savings_goal_input).amount = 400
        press(step, R.id.create_savings_goal_btn)

        LocalGraphQL.idleUntil { screen.step().findViewById<TextView>(R.id.goal_set_title) != null }
        // single fails if the create mutation was sent no times or more than once.
        val sent = LocalGraphQL.sent.single { "\"CreateTravelGoal\"" in it }
        // Each field is checked as a substring of the request body, so field order and any extra
        // fields do not matter.
        for (field in listOf("\"name\":\"Japan\"", "\"contributionValue\":400", "\"targetValue\":6000", "\"offsetValue\":1200", "\"id\":\"p1\""))
            assertTrue(sent, field in sent)
        assertEquals(screen.getString(R.string.savings_goal_set_title, "Japan"),
            screen.step().findViewById<TextView>(R.id.goal_set_title).text.toString())
    }

    @Test
    fun aCardPayoffGoalIsCreatedThroughItsSteps() {
        // The provider JSON is left unclosed so it can be reused: closed with minimumPayment for
        // the accounts list, and with a bare brace inside the created goal's linkedProviders.
        val visa = """{"__typename":"DebtAccountProvider","id":"11","name":"Visa","type":"CREDIT_CARD","providerType":"DEBT_ACCOUNT_PROVIDER",
            "providerId":"p11","sourceType":"CURRENT_FDP","fiName":"Bank","accountNumberLast4":"1234","currentValue":1200.5"""
        serve("$visa,\"minimumPayment\":35.0}",
            "CreatePayOffCreditCardDebtGoal" to """{"data":{"createPayOffCreditCardDebtGoal":${goal("PayOffCreditCardDebtGoal", 77,
                "Pay off credit cards", "PAYOFF_CREDIT_CARD_DEBT", "$visa}")}}}""")
        val screen = createScreen()
        tap(screen.step().findViewById(R.id.goals_intent_list), R.id.intent_title, "Crush credit card debt")

        var step = screen.step()
        tap(step.findViewById(R.id.provider_account_link_list), R.id.row_card_title_left, "Visa")
        shadowOf(Looper.getMainLooper()).idle()
        press(step, R.id.submit_btn)
        step = screen.step()
        step.findViewById<CurrencyEditText>(R.id.set_debt_goal_input).amount = 250
        press(step, R.id.create_debt_goal_btn)

        LocalGraphQL.idleUntil { screen.step().findViewById<TextView>(R.id.goal_set_title) != null }
        val sent = LocalGraphQL.sent.single { "\"CreatePayOffCreditCardDebtGoal\"" in it }
        for (field in listOf("\"contributionValue\":250", "\"goalType\":\"PAYOFF_CREDIT_CARD_DEBT\""))
            assertTrue(sent, field in sent)
        // The regex accepts the id 11 quoted or unquoted. It also requires id to be the first
        // field of the first linked provider.
        assertTrue(sent, Regex("\"linkedProviders\":\\[\\{\"id\":\"?11\"?[,}]") in sent)
        assertEquals(screen.getString(R.string.debt_goal_set_title), screen.step().findViewById<TextView>(R.id.goal_set_title).text.toString())
    }

    @Test
    fun aCreditScoreGoalIsSetThroughItsSteps() {
        // The country code is saved here and restored in finally, so the US setting does not carry
        // into later tests that share preferences.
        val country = MintSharedPreferences.getCountryCode()
        MintSharedPreferences.setCountryCode("US") // as the user profile stores it: the credit-score kind is for US users
        try {
            // Passing "null" gives the linkable provider no account. The current-score query
            // answers with a single report scoring 702.
            serve("null", "GetCurrentCreditScore" to """{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance",
                "creditReports":{"__typename":"CreditReports","edges":[{"__typename":"Edge","node":{"__typename":"Node","vantageScore":702}}]}}}}}""")
            val screen = createScreen()
            tap(screen.step().findViewById(R.id.goals_intent_list), R.id.intent_title, "Improve my credit score")

            LocalGraphQL.idleUntil { screen.step().findViewById<SeekBar>(R.id.set_cs_goal_seekbar) != null }
            val step = screen.step()
            // Three seconds of looper time let the bar finish moving to the current score before
            // its label is read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)) // the bar rises to the current score
            assertEquals("702", step.findViewById<TextView>(R.id.set_cs_goal_current_score).text.toString())
            // scoreToProgress turns the score 760 into the bar's progress value, so the goal is
            // set the way dragging the bar would set it.
            step.findViewById<SeekBar>(R.id.set_cs_goal_seekbar).progress = GoalsUtil.scoreToProgress(760)
            // serve is called again to replace the stub before the button is pressed. This way the
            // update mutation and the goal query after it both return the stored goal of 760.
            serve("null", "updateMintCsGoal" to """{"data":{"updateMintCsGoal":{"__typename":"MintCsGoal","id":"cs1","goalValue":760,"isComplete":false,"timestamp":null}}}""",
                "getMintCsGoal" to """{"data":{"consumer":{"__typename":"Consumer","financialProfile":{"__typename":"FinancialProfile","health":{"__typename":"Health",
                "creditScore":702}},"experiences":{"__typename":"Experiences","mintCsGoal":{"__typename":"MintCsGoal","id":"cs1","goalValue":760,"isComplete":false,
                "timestamp":null}}}}}""") // the server now has the goal
            press(step, R.id.create_cs_goal_btn)

            LocalGraphQL.idleUntil { screen.step().findViewById<TextView>(R.id.goal_set_title) != null }
            val sent = LocalGraphQL.sent.single { "\"updateMintCsGoal\"" in it }
            assertTrue(sent, "\"goalValue\":760" in sent)
            val done = screen.step()
            assertEquals(screen.getString(R.string.credit_score_goal_set_title), done.findViewById<TextView>(R.id.goal_set_title).text.toString())
            done.findViewById<Button>(R.id.continue_btn).performClick()
            // The continue button starts the next activity with a "single_goal" extra built from
            // the stubbed answers. That extra carries id cs1 and target 760 from the goal, and 702
            // as the current score.
            val goal = shadowOf(screen).nextStartedActivity.getSerializableExtra("single_goal") as GoalsData
            assertEquals(listOf<Any?>("cs1", "credit_score", 760.0, 702.0), listOf(goal.id, goal.goalType, goal.totalTarget, goal.currentTotalTarget))
        } finally {
            MintSharedPreferences.setCountryCode(country)
        }
    }
}
