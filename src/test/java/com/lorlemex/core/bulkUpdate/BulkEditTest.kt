/*
 * Exercises the bulk-edit screen through its view model, through recreation and from the
 * transaction list. The first test seeds two transactions and drives BulkUpdateVM directly. A
 * LocalRest handler answers the single PUT with a reply string that can be swapped between saves.
 * Two tests recreate the activity: one checks that the landing fragment is not stacked, the other
 * that a note entered in the notes sheet reaches the more-options fragment. The last test starts
 * the real transaction list under a chosen auth id, taps Edit, follows the started intent into
 * bulk edit, taps Select all and restores its state in finally.
 */
package com.lorlemex.core.bulkUpdate

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.intuit.datalayer.network.LocalRest
import com.intuit.shared.MintPFMEndpointConfigManager
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.core.R
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.presentation.view.activity.BulkUpdateActivity
import com.lorlemex.core.bulkUpdate.presentation.view.fragments.NotesBottomSheetForBulkUpdate
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.DataResource
import com.lorlemex.data.mm.AbstractDao
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintSharedPreferences
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

/** D, bulk-edit transactions: the transaction list's Edit opens the bulk-edit screen, where Select all selects every transaction; it sends one PUT /v1/transactions/ carrying the edit for every selected transaction; the server's per-transaction answers become success or partial failure. */
@RunWith(MintTestRunner::class)
class BulkEditTest {

    @Test
    fun oneRequestEditsEverySelectedTransactionAndFailuresAreCounted() {
        val app = RuntimeEnvironment.getApplication()
        // Seeds one category with id 701, which both transactions below point at.
        CategoryDao.getInstance().replaceDtos(JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true)
        // Builds a lenient JSON transaction; org.json accepts its unquoted keys and single quotes.
        // Only id and description differ between calls.
        fun txn(id: Int) = "{id:$id, type:'0', accountId:1, description:'Store $id', amount:-30, categoryId:701, inferredCategoryId:701," +
            " datePostedString:'2024-03-02', originalDatePostedString:'2024-03-02', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}"
        TxnDao.getInstance().replaceDtos(JSONObject("{transactions:[${txn(5)},${txn(6)}]}"), true)
        // answer is a var read by the handler on each request, so reassigning it below changes the
        // reply for the second save.
        var answer = """{"Change":[{"id":"5","status":"UPDATED"},{"id":"6","status":"UPDATED"}]}"""
        LocalRest.serve(MintPFMEndpointConfigManager.getInstance()) { 200 to answer }

        // as the transaction list starts it for the selected transactions
        val intent = Intent("com.lorlemex.transaction.bulkUpdate").setPackage(app.packageName)
        // Checks that the implicit action resolves, within this package, to BulkUpdateActivity,
        // which is how the list's intent reaches it.
        assertEquals(BulkUpdateActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // Only create() runs, because the view model is driven directly and the screen need not
        // start or resume.
        val screen = Robolectric.buildActivity(BulkUpdateActivity::class.java, intent).create().get()
        val viewModel = ViewModelProvider(screen)[BulkUpdateVM::class.java]
        // Selects transactions 5 and 6 by id.
        viewModel.setTxnDtosMutableLiveData(listOf(5L, 6L))
        // Builds the request body with the note "Trip" for each selected transaction and starts
        // the update. It then polls the status live data until it leaves LOADING. After 100 passes
        // of about 50 ms it throws instead of returning.
        fun save(): DataResource<Int> {
            viewModel.bulkUpdateTransactions(BulkUpdateRequestBody(viewModel.getTransactionListForBulkUpdate(bulkUpdateNotes = "Trip")))
            for (wait in 1..100) {
                shadowOf(Looper.getMainLooper()).idle()
                val status = viewModel.bulkUpdateStatusLiveData.value
                if (status != null && status.state != DataResource.State.LOADING) return status
                Thread.sleep(50)
            }
            throw AssertionError("no answer")
        }

        val saved = save()
        // Exactly one request was sent for both transactions together.
        assertEquals(listOf("PUT /v1/transactions/"), LocalRest.sent.map { "${it.method} ${it.path}" })
        val body = JSONObject(LocalRest.sent.single().body).getJSONArray("Transaction")
        assertEquals(2, body.length())
        // The Transaction array has one element per selected id, and each carries the note.
        assertEquals(listOf("Trip", "Trip"), (0 until 2).map { body.getJSONObject(it).getString("notes") })
        assertEquals(DataResource.State.LOADED, saved.state)

        // With one of the two ids FAILED, the outcome must be PARTIAL_ERROR with data 1.
        answer = """{"Change":[{"id":"5","status":"UPDATED"},{"id":"6","status":"FAILED","errors":{"message":"locked"}}]}"""
        val partly = save()
        // The state's text is the failure message, so a wrong state is named in the report.
        assertTrue(partly.state.toString(), partly.state == DataResource.State.PARTIAL_ERROR)
        assertEquals(1, partly.data)
    }

    /** Turning the phone on the bulk-edit screen leaves one bulk-edit screen, not two stacked. */
    @Test
    fun turningThePhoneKeepsOneBulkEditScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.lorlemex.transaction.bulkUpdate").setPackage(app.packageName)
            .putExtra("filter_spec", GsonFactory.getInstance().toJson(FilterSpec().apply { setRange(FilterSpec.ALL) }))
        // setup() brings the activity up and recreate() rebuilds it as a rotation would. The count
        // then checks that landing_container holds one fragment, not one per creation.
        val screen = Robolectric.buildActivity(BulkUpdateActivity::class.java, intent).setup().recreate().get()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it.id == R.id.landing_container })
    }

    /** A note typed in the notes sheet after the phone turns reaches the more-options screen. */
    @Test
    fun aNoteTypedAfterThePhoneTurnsReachesMoreOptions() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.lorlemex.transaction.bulkUpdate").setPackage(app.packageName)
            .putExtra("filter_spec", GsonFactory.getInstance().toJson(FilterSpec().apply { setRange(FilterSpec.ALL) }))
        val controller = Robolectric.buildActivity(BulkUpdateActivity::class.java, intent).setup()
        // A function rather than a stored view, because recreate() replaces the activity and its
        // fragments. Each call looks up the current more-options fragment by tag.
        fun options() = controller.get().supportFragmentManager.findFragmentByTag("more_options_fragment")!!.requireView()
        // Opens more options, then the notes sheet from it. Each tap's fragment work runs only
        // once the main looper is idled.
        controller.get().findViewById<View>(R.id.more_options).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        options().findViewById<View>(R.id.bulk_update_notes).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate() // the phone turns with the notes sheet open
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation the sheet is found as a child of the new more-options fragment.
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("more_options_fragment")!!
            .childFragmentManager.fragments.single { it is NotesBottomSheetForBulkUpdate }.requireView()
        sheet.findViewById<EditText>(R.id.txn_edit_note).setText("Trip")
        sheet.findViewById<View>(R.id.done).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The note must appear in the notes row of the more-options view found after recreation.
        assertEquals("Trip", options().findViewById<View>(R.id.bulk_update_notes).findViewById<TextView>(R.id.notes).text.toString())
    }

    /** The transaction list's Edit button opens bulk edit, where one tap on Select all selects every transaction. */
    @Test
    fun theListsEditOpensBulkEditWhereOneTapSelectsAll() {
        val app = RuntimeEnvironment.getApplication()
        // Keeps the current auth id so finally can put it back for later tests.
        val authId = MintSharedPreferences.getAuthId()
        MintSharedPreferences.setAuthId("123456789") // a user outside the holdout, who is offered bulk edit
        com.intuit.service.LocalRest.serveHttp(mapOf()) // signed in
        try {
            // Clears stored DAO data so only the rows seeded below reach the list.
            AbstractDao.clearDaos()
            CategoryDao.getInstance().replaceDtos(JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true)
            AccountDao.getInstance().replaceDtos(JSONObject("{accounts:[{accountId:1, fiLoginId:10, accountName:'Checking', accountType:1, balance:120.5, numTransactions:2, accountStatus:1}]}"), true)
            // Transactions are dated the day before the test runs, not a fixed day.
            fun txn(id: Int) = "{id:$id, type:'0', accountId:1, description:'Store $id', amount:-30, categoryId:701, inferredCategoryId:701," +
                " datePostedString:'${LocalDate.now().minusDays(1L)}', originalDatePostedString:'${LocalDate.now().minusDays(1L)}', userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[]}"
            TxnDao.getInstance().replaceDtos(JSONObject("{transactions:[${txn(5)},${txn(6)}]}"), true)
            // Advances the main looper clock by 50 ms and sleeps 50 ms per pass, up to 100 passes,
            // until "Store 6" appears among the texts under the window's decor view. On timeout it
            // returns, and the lookups that follow fail.
            fun shown(screen: FragmentActivity) {
                for (wait in 1..100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    if ("Store 6" in texts(screen.window.decorView)) return
                    Thread.sleep(50)
                }
            }

            val spec = FilterSpec().apply { setRange(FilterSpec.ALL); setAccountId(1L) } // as the overview's account tile opens the list
            // The list activity class is known only by the name the constants class returns.
            // asSubclass lets buildActivity give back a FragmentActivity so its fragment manager
            // is reachable, and it throws if the class is not one.
            val list = Robolectric.buildActivity(Class.forName(MintConstants.getTransactionListActivity()).asSubclass(FragmentActivity::class.java),
                Intent().setClassName(app, MintConstants.getTransactionListActivity()).putExtra("accountId", 1L)
                    .putExtra("filter_spec", GsonFactory.getInstance().toJson(spec))).setup().get()
            shown(list)
            val edit = list.supportFragmentManager.findFragmentById(R.id.transaction_list)!!.requireView().findViewById<TextView>(R.id.bulkUpdateButton)
            assertEquals(app.getString(R.string.edit), edit.text.toString())
            edit.performClick()
            // Drains started intents until the bulk-edit one appears. The sequence ends when
            // nextStartedActivity returns null, and first then throws if no intent had that
            // action.
            val opened = generateSequence { shadowOf(list).nextStartedActivity }.first { it.action == "com.lorlemex.transaction.bulkUpdate" }
            val bulk = Robolectric.buildActivity(BulkUpdateActivity::class.java, opened).setup().get()
            shown(bulk)
            val selectAll = bulk.findViewById<TextView>(R.id.bulk_update_select_all)
            selectAll.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // After one tap the button reads Unselect all, and the title counts both seeded
            // transactions.
            assertEquals(app.getString(R.string.unselect_all), selectAll.text.toString())
            assertEquals("2 selected", bulk.findViewById<TextView>(R.id.title).text.toString())
        } finally {
            // Restores the auth id and stops the stub even when an assertion fails, so later tests
            // run as before.
            MintSharedPreferences.setAuthId(authId)
            com.intuit.service.LocalRest.stopHttp()
        }
    }
}
