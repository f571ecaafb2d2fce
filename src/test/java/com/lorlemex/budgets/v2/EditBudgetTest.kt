/*
 * Edits and deletes a budget on the revamped budgets screen, with every GraphQL request answered
 * from canned JSON by answer. Both tests turn on the revamp and editor flags, sign in a fake user
 * and wait until the budget's edit button appears. They then open the editor fragment and press
 * its right action. In the first test, the press after a new amount sends an update, and a later
 * press on a reopened editor with no new amount is expected to send a delete. Stored budgets are
 * cleared before and after each test because the screen keeps them between visits.
 */
package com.lorlemex.budgets.v2

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetsCudOperationBinding
import com.lorlemex.budgets.v2.presentation.ui.activity.BudgetsActivity
import com.lorlemex.budgets.v2.presentation.ui.fragment.CudBudgetFragment
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.FeatureByPass
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking

/**
 * E, edit and delete a budget: on the revamped budgets screen, a budget's edit opens the budget's editor; a new amount
 * updates the budget on the server, and the editor's delete deletes it there.
 */
@RunWith(MintTestRunner::class)
class EditBudgetTest {
    /**
     * Captured at construction so that putBack can restore the auth id that was set before the
     * test.
     */
    private val authId = MintSharedPreferences.getAuthId()

    /**
     * Running the same cleanup before and after each test means it starts without budgets kept by
     * an earlier test and leaves none behind.
     */
    @Before
    @After
    fun putBack() = runBlocking {
        DataLayer.clearAllStorage() // the budgets the screen keeps between visits (an earlier test's user's)
        FeatureByPass.clear()
        MintSharedPreferences.setAuthId(authId)
    }

    /**
     * Wraps one budgets field in the consumer/finance/budgets envelope that the budget queries
     * answer with.
     */
    private fun budgets(inner: String) =
        """{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","budgets":{"__typename":"Budgets",$inner}}}}}"""

    /**
     * Picks the reply by operation name. The list holds one Groceries budget, id 89, with 120
     * spent of 350. Any other operation gets null data.
     */
    private fun answer(request: String): String = when (request.substringAfter("\"operationName\":\"").substringBefore('"')) {
        "GetRegularUserBudgets" -> budgets(""""userBudgets":[{"__typename":"RegularBudget","id":"89","budgetDate":"2026-12-01",
            "budgetType":"REGULAR","amount":120,"budgetAmount":350,"subsumed":false,"performanceStatus":"UNDER","budgetInterval":"MONTHLY",
            "source":{"__typename":"CategorySource","id":"701","type":"CATEGORY","categoryName":"Groceries","categoryType":"EXPENSE",
            "parentId":"7","parentName":"Food & Dining"},"budgetAdjustmentAmount":null,"reset":false,"rollover":false}],"unbudgetedExpenses":[]""")
        "GetSpendSummary" -> budgets(""""spendSummary":[{"__typename":"SpendSummary","budgetedLeftOverCash":0,"month":"2026-12-01",
            "totalBudgetedIncome":0,"totalBudgetedSpending":120,"totalExpensesBudget":350,"totalIncomeBudget":0,
            "totalUnbudgetedIncome":0,"totalUnbudgetedSpending":0,"leftOverCash":0,"totalIncome":0,"totalSpending":120}]""")
        "UpdateRegularUserBudget" ->
            """{"data":{"updateRegularUserBudget":{"__typename":"UpdateRegularUserBudgetPayload","userBudget":{"__typename":"RegularBudget","id":"89"}}}}"""
        "DeleteBudgetById" -> """{"data":{"deleteBudgetById":"89"}}"""
        else -> """{"data":null}"""
    }

    @Test
    fun newAmountUpdatesTheBudgetAndDeleteDeletesIt() {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(listOf(10058, 100070)) // the budgets revamp and its budget editor
        MintSharedPreferences.setAuthId("123456789")
        // Stores tokens directly so the screen's requests are made as a signed-in user.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        LocalGraphQL.serveWith(::answer)
        // as the developer settings open it
        val intent = Intent("com.lorlemex.budgets.revamp").setPackage(app.packageName)
        // Checks that the revamp action resolves to this activity, so the intent used below really
        // reaches it.
        assertEquals(BudgetsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(BudgetsActivity::class.java, intent).setup().get()
        // Counts sent requests with exactly this operation name, so a wait can tell one update
        // from none.
        fun sent(operation: String) = LocalGraphQL.sent.count { "\"operationName\":\"$operation\"" in it }
        // The editor may be added at top level or as a child fragment, so both levels are
        // searched. Null means the editor is closed.
        fun editor() = screen.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<CudBudgetFragment>().singleOrNull()
        // The edit button appears only once the budgets have loaded.
        LocalGraphQL.idleUntil { screen.findViewById<View>(R.id.edit_budget) != null }
        assertTrue(texts(screen.window.decorView).toString(), "Groceries" in texts(screen.window.decorView).joinToString())

        screen.findViewById<View>(R.id.edit_budget).performClick()
        LocalGraphQL.idleUntil { editor() != null }
        // The amount is set through the binding's expense field rather than through a view id.
        DataBindingUtil.getBinding<MintBudgetsCudOperationBinding>(editor()!!.requireView())!!.expenseAmountView.setText("400")
        editor()!!.requireView().findViewById<View>(R.id.right_action).performClick()
        // Waits for the editor to close and for exactly one update to go out, so the next step
        // starts from the list again.
        LocalGraphQL.idleUntil { editor() == null && sent("UpdateRegularUserBudget") == 1 }
        // The amount is read as the text between budgetAmount and the next comma. The typed 400 is
        // sent as 400.0.
        assertEquals("400.0", LocalGraphQL.sent.single { "UpdateRegularUserBudget" in it }.substringAfter("\"budgetAmount\":").substringBefore(','))

        // Opens the same budget again. This time the right action is pressed without typing
        // anything, and a delete is expected.
        screen.findViewById<View>(R.id.edit_budget).performClick()
        LocalGraphQL.idleUntil { editor() != null }
        editor()!!.requireView().findViewById<View>(R.id.right_action).performClick()
        LocalGraphQL.idleUntil { editor() == null && sent("DeleteBudgetById") == 1 }
        // The delete must name the budget's id, 89.
        assertTrue(LocalGraphQL.sent.single { "DeleteBudgetById" in it }.contains("\"id\":\"89\""))
        screen.finish()
    }

    /** The server may send a budget with no amount spent (amount is optional): it is listed, and its editor's new amount updates it. */
    @Test
    fun aBudgetWithNoAmountSpentTakesANewAmount() {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(listOf(10058, 100070))
        MintSharedPreferences.setAuthId("123456789")
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        // Sends the same replies, except that the Groceries budget's spent amount becomes null.
        // The screen must still list that budget and let it be edited.
        LocalGraphQL.serveWith({ answer(it).replace("\"amount\":120", "\"amount\":null") })
        val screen = Robolectric.buildActivity(BudgetsActivity::class.java, Intent("com.lorlemex.budgets.revamp").setPackage(app.packageName)).setup().get()
        fun editor() = screen.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<CudBudgetFragment>().singleOrNull()
        LocalGraphQL.idleUntil { screen.findViewById<View>(R.id.edit_budget) != null }
        screen.findViewById<View>(R.id.edit_budget).performClick()
        LocalGraphQL.idleUntil { editor() != null }
        DataBindingUtil.getBinding<MintBudgetsCudOperationBinding>(editor()!!.requireView())!!.expenseAmountView.setText("400")
        editor()!!.requireView().findViewById<View>(R.id.right_action).performClick()
        // Only the editor closing is waited for here. The single call below then requires that
        // exactly one update was sent.
        LocalGraphQL.idleUntil { editor() == null }
        assertEquals("400.0", LocalGraphQL.sent.single { "UpdateRegularUserBudget" in it }.substringAfter("\"budgetAmount\":").substringBefore(','))
        screen.finish()
    }
}
