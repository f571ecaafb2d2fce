/*
 * Exercises the transaction-rule screens against a scripted REST server and the local transaction
 * store. storeTransaction signs in and writes one category plus transaction 5, linked to a rule or
 * not. Two helpers open TransactionRulesActivity with the extras each entry point passes, press
 * through the sheet, and poll until the activity finishes or shows feedback.
 * storedTransactionIsLinked rereads the link flag from storage. The first two tests script no
 * connection, a 500 and a 200 in turn, checking the requests and the stored link after each. The
 * last test takes the settings screen from a failed load through retry and delete to the empty
 * state.
 */
package com.lorlemex.transactions.rules

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.intuit.datalayer.network.LocalRest
import com.intuit.shared.MintPFMEndpointConfigManager
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import androidx.databinding.DataBindingUtil
import com.intuit.mint.designsystem.R
import com.lorlemex.transactions.databinding.CreteEditRuleBottomsheetBinding
import com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment
import com.lorlemex.transactions.rules.presentation.view.fragment.RulesFeedbackBottomSheet
import com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment
import com.lorlemex.transactions.R as TR
import com.lorlemex.data.mm.AbstractDao
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity
import com.lorlemex.app.texts
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * D, manage transaction rules: from a transaction linked to a rule, the rule sheet's delete, once confirmed, deletes the rule on the server
 * and unlinks the stored transaction; a delete that cannot reach the server, or that it refuses, leaves it linked. After a recategorisation,
 * the suggested rule applied to all links the transaction to a rule on the server; a failure or refusal closes the sheet, telling the caller.
 * From the transactions' settings, the managed rules list the server's rules (a failed load offers to try again), and a rule deleted there,
 * once confirmed, is deleted on the server and the list reloaded, leaving the no-rules state that offers to review the transactions.
 */
@RunWith(MintTestRunner::class)
class TransactionRulesTest {

    /**
     * Opens the rule sheet for transaction 5, presses delete and confirms the dialog. It then
     * polls up to 100 times at 50 ms intervals, about five seconds, until the activity finishes,
     * and returns the screen either way.
     */
    private fun deleteRuleOfTransaction(): TransactionRulesActivity {
        val app = RuntimeEnvironment.getApplication()
        // as TransactionRulesActivityHelper.startCreateRuleUpdateRuleFlow opens it from the transaction's details
        val intent = Intent("com.lorlemex.transactions.rules").setPackage(app.packageName)
            .putExtra("txnId", 5L).putExtra("openRulesDialogFromTxnDetail", true)
        val resolved = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // Checks that the manifest maps the intent action to TransactionRulesActivity.
        assertEquals(TransactionRulesActivity::class.java.name, resolved)
        val screen = Robolectric.buildActivity(TransactionRulesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<CreateOrUpdateRuleBottomSheetFragment>().single()
        // The sheet's data binding gives access to its secondary call to action, which asks for
        // the delete.
        DataBindingUtil.getBinding<CreteEditRuleBottomsheetBinding>(sheet.requireView())!!.secondaryCta.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog is the delete confirmation, and its primary action confirms the
        // delete.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.primaryAction)!!.performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.isFinishing) return screen
            Thread.sleep(50)
        }
        return screen
    }

    /**
     * Clears the cached DAOs before reloading, so the flag comes from storage rather than from an
     * in-memory copy.
     */
    private fun storedTransactionIsLinked(): Boolean {
        AbstractDao.clearDaos()
        TxnDao.getInstance().loadRefs()
        return TxnDao.getInstance().getDto(5L).isLinkedToRule
    }

    private fun storeTransaction(linkedToRule: Boolean) {
        // Stores tokens as a completed sign-in would, so the REST calls go out signed in.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false)
        CategoryDao.getInstance().replaceDtos(JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true)
        // The rule id '7' is written only for a linked transaction; the delete request's path uses
        // it.
        TxnDao.getInstance().replaceDtos(JSONObject("{transactions:[{id:5, type:'0', accountId:1, description:'Corner Market'," +
            " mintDescription:'CORNER MKT 042', amount:-30, categoryId:701, inferredCategoryId:701, datePostedString:'2024-03-02'," +
            " originalDatePostedString:'2024-03-02', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]," +
            " isLinkedToRule:$linkedToRule${if (linkedToRule) ", transactionDescriptionRuleId:'7'" else ""}}]}"), true)
    }

    @Test
    fun confirmedDeleteRemovesTheRuleAndUnlinksTheTransaction() {
        storeTransaction(linkedToRule = true)

        // A handler that throws acts as no connection, yet the request still appears in
        // LocalRest.sent.
        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) { throw java.io.IOException("no connection") }
        val refused = deleteRuleOfTransaction()
        assertEquals(listOf("DELETE /v1/transaction-rules/7"), LocalRest.sent.map { "${it.method} ${it.path}" })
        assertTrue(refused.isFinishing)
        assertTrue(storedTransactionIsLinked())

        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) { 500 to "" }
        assertTrue(deleteRuleOfTransaction().isFinishing)
        assertTrue(storedTransactionIsLinked()) // the server kept the rule

        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) { 200 to "" }
        val screen = deleteRuleOfTransaction()
        // The DELETE carries the rule type in its body.
        assertEquals("""{"type":"TransactionDescriptionRule"}""", LocalRest.sent.single().body)
        assertTrue(screen.isFinishing)
        assertFalse(storedTransactionIsLinked())
    }

    private fun applySuggestedRuleToAll(): TransactionRulesActivity {
        // as TransactionRulesActivityHelper.startSuggestRulesFlow opens it once the transaction's category was changed
        val intent = Intent("com.lorlemex.transactions.rules").setPackage(RuntimeEnvironment.getApplication().packageName)
            .putExtra("txnId", 5L).putExtra("merchantUpdated", false)
        val screen = Robolectric.buildActivity(TransactionRulesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<SuggestRuleBottomSheetFragment>().single()
        // The title combines the stored transaction's description with its category name.
        assertEquals("Always categorize Corner Market as Groceries?", sheet.requireView().findViewById<TextView>(TR.id.suggest_rule_title).text.toString())
        sheet.requireView().findViewById<TextView>(TR.id.apply_to_all_txn).performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Polling stops at whichever comes first: the activity finishing after a failure, or
            // the feedback sheet appearing after a success.
            if (screen.isFinishing || screen.supportFragmentManager.fragments.any { it is RulesFeedbackBottomSheet }) return screen
            Thread.sleep(50)
        }
        return screen
    }

    @Test
    fun suggestedRuleAppliesToAllOrReportsItsFailure() {
        storeTransaction(linkedToRule = false)
        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) { throw java.io.IOException("no connection") }
        val refused = applySuggestedRuleToAll()
        assertTrue(refused.isFinishing)
        // The failure reaches the caller as the string "false" in the result intent.
        assertEquals("false", shadowOf(refused).resultIntent.getStringExtra("isRulesCreationSuccess"))
        assertFalse(storedTransactionIsLinked())
        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) { 500 to "" }
        assertEquals("false", shadowOf(applySuggestedRuleToAll()).resultIntent.getStringExtra("isRulesCreationSuccess"))
        assertFalse(storedTransactionIsLinked())

        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) { 200 to "{}" }
        val screen = applySuggestedRuleToAll()
        // The PUT path joins the user id and transaction id 5 with a trailing _0.
        assertEquals(listOf("PUT /v1/transactions/${MintSharedPreferences.getUserId()}_5_0"), LocalRest.sent.map { "${it.method} ${it.path}" })
        // The body sets the description, the category id and name, and the link flag.
        assertEquals("""{"description":"Corner Market","category":{"id":701,"name":"Groceries"},"isLinkedToRule":true}""", LocalRest.sent.single().body)
        assertTrue(storedTransactionIsLinked())
        // a first rule asks for feedback
        assertTrue(screen.supportFragmentManager.fragments.any { it is RulesFeedbackBottomSheet })
    }

    @Test
    fun ruleDeletedInSettingsIsDeletedOnTheServer() {
        storeTransaction(linkedToRule = true)
        // Paging metadata for one rule; the emptied list reuses the same block.
        val meta = """{"totalSize":1,"pageSize":1,"currentPage":0,"offset":0,"limit":100,"link":[]}"""
        var rules = """{"TransactionRules":[{"type":"TransactionDescriptionRule","filterCriteria":{"description":"CORNER MKT"},
            "metaData":$meta,"id":7,"newDescription":"Corner Market","newCategoryId":"${MintSharedPreferences.getUserId()}_701"}],"metaData":$meta}"""
        var reachable = false
        // Until reachable is set, every request throws. After that, GETs return the current rules,
        // and any other method succeeds and empties the list, so the reload after the delete comes
        // back empty.
        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) {
            if (!reachable) throw java.io.IOException("no connection")
            if (it.method == "GET") 200 to rules else (200 to "").also { rules = """{"TransactionRules":[],"metaData":$meta}""" }
        }
        // as the transaction list's settings open it
        val intent = Intent("com.lorlemex.transactions.settings").setPackage(RuntimeEnvironment.getApplication().packageName)
        val screen = Robolectric.buildActivity(TransactionSettingsActivity::class.java, intent).setup().get()
        // A local poll: up to 100 rounds of idling the main looper with 50 ms pauses, returning as
        // soon as done holds.
        fun idleUntil(done: () -> Boolean) = repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
        screen.findViewById<android.view.View>(TR.id.manage_rules).performClick()
        // The first load fails, so the screen shows its retry state.
        idleUntil { "Try again" in texts(screen.window.decorView) }
        assertTrue(texts(screen.window.decorView).contains("We could not load your rules."))
        reachable = true
        // Pressing retry after reachable is set sends the second GET, which now succeeds.
        screen.findViewById<android.view.View>(TR.id.cta_button).performClick()
        idleUntil { "Corner Market" in texts(screen.window.decorView) }
        assertTrue(texts(screen.window.decorView).toString(), texts(screen.window.decorView).containsAll(listOf("Corner Market", "Groceries")))
        screen.findViewById<android.view.View>(TR.id.delete_link).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.primaryAction)!!.performClick()
        // Four requests are expected: the failed GET, the retry GET, the DELETE and the reload
        // GET.
        idleUntil { LocalRest.sent.size == 4 && "Corner Market" !in texts(screen.window.decorView) }
        assertEquals(listOf("GET /v1/transaction-rules", "GET /v1/transaction-rules", "DELETE /v1/transaction-rules/7", "GET /v1/transaction-rules"),
            LocalRest.sent.map { "${it.method} ${it.path}" })
        assertFalse("Corner Market" in texts(screen.window.decorView))
        // Reading only the empty-state view gives its message and the review button's label.
        assertEquals(listOf("You have no rules yet.", "Review transactions"), texts(screen.findViewById(TR.id.rules_unloaded_state)))
        screen.finish()
    }
}
