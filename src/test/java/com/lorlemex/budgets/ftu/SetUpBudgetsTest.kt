/*
 * Drives the guided budget set-up end to end under Robolectric, with every GraphQL request
 * answered by answer from canned JSON. The test turns on the feature flags, signs in a fake user
 * and resolves the set-up's intent. It then taps through the income and expense steps, waiting
 * after each tap until the expected text appears. answer reads the requests already sent, so the
 * budgets list it returns changes once the expense budget has been created. The assertions check
 * both what the screens show and the amounts written into the create requests.
 */
package com.lorlemex.budgets.ftu

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.budgets.R
import com.lorlemex.budgets.ftu.presentation.view.activity.BudgetFtuActivity
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.FeatureByPass
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * E, set up budgets guided: the set-up offers the recommended income, saves the income typed, then an expense
 * budget picked from the recommendations at its recommended amount, and its review shows income, expenses and
 * what is left over.
 */
@RunWith(MintTestRunner::class)
class SetUpBudgetsTest {
    /**
     * Read at construction so that putBack can restore whichever auth id was set before the test
     * changed it.
     */
    private val authId = MintSharedPreferences.getAuthId()

    @After
    fun putBack() = runBlocking {
        DataLayer.clearAllStorage() // the budgets and summary the set-up kept
        // Clearing the bypassed features keeps the flags enabled in the test from leaking into
        // later tests run in the same process.
        FeatureByPass.clear()
        MintSharedPreferences.setAuthId(authId)
    }

    /**
     * Wraps one budgets field in the consumer/finance/budgets envelope that each query reply uses.
     * inner is spliced in raw, so it must be valid JSON members without the surrounding braces.
     */
    private fun budgets(inner: String) =
        """{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","budgets":{"__typename":"Budgets",$inner}}}}}"""

    /**
     * Replies with a single suggestion. The amount is an Int, so it is written as a bare JSON
     * number.
     */
    private fun suggestion(id: String, name: String, type: String, amount: Int) = budgets(""""budgetSuggestions":[{"__typename":"BudgetSuggestion",
        "categoryId":"$id","category":{"__typename":"Category","id":"$id","name":"$name","type":"$type","spendingType":"COST_OF_LIVING"},
        "budgetAmount":$amount,"source":"BUDGETS_SERVICE","description":null,"type":"NEW","budgetId":null,"currentBudgetAmount":null}]""")

    private fun answer(request: String): String {
        // Detects whether the groceries expense budget has been created by looking for its
        // category id followed by rollover in any sent request. Until then, the budgets list in
        // the reply stays empty.
        val groceriesSaved = LocalGraphQL.sent.any { "\"categoryId\":\"701\",\"rollover\"" in it }
        // The operation is taken from the text between "operationName":" and the next quote. Any
        // operation not named here gets null data.
        return when (request.substringAfter("\"operationName\":\"").substringBefore('"')) {
            "GetBudgetSuggestions" -> if ("INCOME" in request) suggestion("30", "Paycheck", "INCOME", 4200)
                else suggestion("701", "Groceries", "EXPENSE", 350)
            "GetRegularUserBudgets" -> budgets(""""userBudgets":[${if (!groceriesSaved) "" else """{"__typename":"RegularBudget","id":"89",
                "budgetDate":"2026-12-01","budgetType":"REGULAR","amount":0,"budgetAmount":350,"subsumed":false,"performanceStatus":"UNDER",
                "budgetInterval":"MONTHLY","source":{"__typename":"CategorySource","id":"701","type":"CATEGORY","categoryName":"Groceries",
                "categoryType":"EXPENSE","parentId":null,"parentName":null},"budgetAdjustmentAmount":null,"reset":false,"rollover":false}"""}],
                "unbudgetedExpenses":[]""")
            "GetSpendSummary" -> budgets(""""spendSummary":[{"__typename":"SpendSummary","budgetedLeftOverCash":4150,"month":"2026-12-01",
                "totalBudgetedIncome":4500,"totalBudgetedSpending":0,"totalExpensesBudget":350,"totalIncomeBudget":4500,
                "totalUnbudgetedIncome":0,"totalUnbudgetedSpending":0,"leftOverCash":4150,"totalIncome":0,"totalSpending":0}]""")
            "CreateRegularUserBudget" ->
                """{"data":{"createRegularUserBudget":{"__typename":"CreateRegularUserBudgetPayload","userBudget":{"__typename":"RegularBudget","id":"88"}}}}"""
            else -> """{"data":null}"""
        }
    }

    @Test
    fun recommendedIncomeAndExpenseBecomeTheBudgets() {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(listOf(10058, 100063)) // the budgets revamp and its guided set-up
        MintSharedPreferences.setAuthId("123456789")
        // Stores a token pair straight into the default authorization client, so the screens'
        // requests run as a signed-in user without any sign-in flow.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        // Every GraphQL request from here on is answered by answer.
        LocalGraphQL.serveWith(::answer)
        // as the budgets screen starts it for a user with no budgets
        val intent = Intent("com.lorlemex.budgets.ftu.START_FLOW").setPackage(app.packageName)
        // Checks that the start-flow action resolves to this activity, so a launch by intent
        // reaches the set-up.
        assertEquals(BudgetFtuActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup() takes the activity through create, start and resume, so the first screen is laid
        // out before the first check.
        val screen = Robolectric.buildActivity(BudgetFtuActivity::class.java, intent).setup().get()
        // the expense sheets are bottom-sheet dialogs over the set-up
        fun sheet() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(MaterialR.id.design_bottom_sheet)
        // Prefers a view in the open sheet over one with the same id on the screen behind it. It
        // then waits on LocalGraphQL until the condition holds, so each step starts only after the
        // previous one has settled.
        fun tap(id: Int, until: () -> Boolean) {
            (sheet()?.findViewById<View>(id) ?: screen.findViewById<View>(id)).performClick()
            LocalGraphQL.idleUntil(until)
        }
        // Collects the texts of the screen plus any open sheet. The sheet lives in its own window,
        // so the activity's decor view alone would miss it.
        fun shown() = texts(screen.window.decorView) + (sheet()?.let { texts(it) } ?: listOf())

        assertTrue(shown().toString(), "Get started" in shown())
        // The recommended income comes from the INCOME suggestion, 4200, which is shown as $4,200.
        tap(R.id.capture_monthly_income) { "$4,200" in shown() }
        // The income field is found by position, as the first child of the add button's parent,
        // not by id. A change to that layout changes what this line finds.
        val income = (screen.findViewById<View>(R.id.add_income_expense).parent as ViewGroup).getChildAt(0) as EditText
        // Typing 4500 replaces the recommended 4200, so the saved income must be 4500, not the
        // suggested amount.
        income.setText("4500")
        tap(R.id.add_income_expense) { screen.findViewById<View>(R.id.txt_add_another_choice) != null }
        tap(R.id.txt_add_another_choice) { "Groceries" in shown() }
        // Picking the groceries row is expected to show its recommended 350.
        tap(R.id.container) { "$350" in shown() }
        tap(R.id.add_to_budget) { "Add another" in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf("Groceries", "$350")))
        // Left over is the typed income minus the expense: 4500 − 350 = 4150, which matches the
        // canned spend summary.
        tap(R.id.btn_budget_continue) { "$4,150" in shown() }

        assertTrue(shown().toString(), shown().containsAll(listOf("$4,500", "-$350", "$4,150", "View my budgets")))
        // For each create request, keeps the text between budgetAmount and rollover, which holds
        // the amount and the category id.
        val saved = LocalGraphQL.sent.filter { "CreateRegularUserBudget" in it }.map { it.substringAfter("\"budgetAmount\":").substringBefore(",\"rollover") }
        // The income is created before the expense: 4500.0 for category 30, then 350.0 for
        // category 701. Both amounts are serialised as doubles.
        assertEquals(listOf("4500.0,\"categoryId\":\"30\"", "350.0,\"categoryId\":\"701\""), saved)
    }
}
