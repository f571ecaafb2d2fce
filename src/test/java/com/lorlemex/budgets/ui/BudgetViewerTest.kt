/*
 * Follows the older budgets viewer from the budgets link through to creating a budget, under
 * Robolectric with a local REST server. Categories and one budget are written into the local DAOs
 * first, so the viewer has data without fetching it. The only server call expected is the bundled
 * createOrUpdateBudget post. The test walks through the link's filter activity, the viewer, its
 * category picker dialog, and the editor fragment with its amount dialog, idling the main looper
 * after each step.
 */
package com.lorlemex.budgets.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.intuit.service.LocalRest
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.remote.BudgetCatDao
import com.lorlemex.budgets.ui.component.dialog.BudgetEditorDialog
import com.lorlemex.budgets.ui.mercury.BudgetViewerActivityMercury
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.util.App
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * E, see budgets and their progress: with the budgets revamp off, the budgets link opens the budgets viewer, which shows each
 * budget's spending against its amount; Add budget opens the category picker, and a category picked there opens the budget
 * editor, whose Done creates the budget on the server.
 */
@RunWith(MintTestRunner::class)
class BudgetViewerTest {

    @After
    fun putBack() {
        // Resets the static flag set during the test, so later tests see the filter activity's
        // default.
        MintExternalFilterActivity.bringActivityToFront = false
        // Stops the local server so later tests start without its canned responses or recorded
        // requests.
        LocalRest.stopHttp()
    }

    @Test
    fun budgetsLinkShowsEachBudgetsProgress() {
        val app = RuntimeEnvironment.getApplication()
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false)
        // Any bundled call gets a success reply for its first call, which is enough for the
        // editor's create to finish.
        LocalRest.serveHttp(mapOf("mobileBundledService.xevent" to "{responseType:'BUNDLED_CALLS', callStatus:'success'," +
            " response:{'1':{responseType:'MintBudgetService_createOrUpdateBudget', response:{}}}}"))
        // Adds two top-level expense categories, 701 and 702. Only 701 gets a budget below, which
        // leaves 702 unbudgeted for the picker.
        CategoryDao.getInstance().replaceDtos(JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}," +
            " {id:702, categoryName:'Restaurants', parentId:0, categoryType:'e'}]}"), true)
        // The budget's dates are the first of the current month, built as yyyyMM plus 01. This
        // makes it count as this month's budget whatever day the test runs.
        val month = SimpleDateFormat("yyyyMM").format(Date())
        // The budget has 80 spent of 100, so the viewer should show $80 of $100 and, since 100 −
        // 80 = 20, $20 left.
        BudgetCatDao.getInstance().replaceDtos(JSONObject("{budgets:[{id:1, amount:80, budgetAmount:100, status:1, categoryId:701," +
            " budgetPerformance:1, type:'M', dateString:'${month}01', paymentDateString:'${month}01'}], totalBudget:1}"), true)

        // the link's screen, as MintExternalFilterActivity starts it over the overview
        MintExternalFilterActivity.bringActivityToFront = true
        // create() alone is used here; the filter activity is expected to start the viewer from
        // that step.
        val filter = Robolectric.buildActivity(MintExternalFilterActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("mint://budgets")).setClass(app, MintExternalFilterActivity::class.java)).create().get()
        // Drains all started activities and keeps the last one, which must be the viewer.
        val intent = generateSequence { shadowOf(filter).nextStartedActivity }.last()
        assertEquals(BudgetViewerActivityMercury::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(BudgetViewerActivityMercury::class.java, intent).setup().get()
        // Polls up to 100 times at 50 ms each, about five seconds, idling the main looper between
        // sleeps until Groceries is shown.
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if ("Groceries" in texts(screen.window.decorView)) break; Thread.sleep(50) }
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Groceries", "$80 of $100", "$20 left")))

        // Add budget, with no spending left unbudgeted: the category picker says so above all categories
        shadowOf(screen).clickMenuItem(R.id.mint_menu_add_budget)
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is a dialog, so its texts are read from the latest dialog's window rather
        // than the activity's.
        val pickerView = ShadowDialog.getLatestDialog().window!!.decorView
        val picker = texts(pickerView)
        assertTrue(picker.toString(), picker.containsAll(listOf("No unbudgeted spending", "Groceries", "Restaurants")))

        // Restaurants, not budgeted yet: its editor opens; $150 typed in, Done creates the budget
        val list = pickerView.findViewById<ListView>(R.id.category_list)
        // Finds the row by category name, so the check does not depend on the order of the
        // picker's rows.
        val at = (0 until list.count).first { (list.getItemAtPosition(it) as? CategoryDto)?.categoryName == "Restaurants" }
        list.performItemClick(null, at, list.getItemIdAtPosition(at))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one editor fragment must be open after the click.
        val editor = screen.supportFragmentManager.fragments.filterIsInstance<BudgetEditorDialog>().single()
        // Tapping the value row opens a separate amount dialog. The amount is typed and confirmed
        // there before the editor's own done button is pressed.
        editor.requireView().findViewById<View>(R.id.value_subgroup).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val amount = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.new_value)
        amount.setText("150")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.done).performClick()
        editor.requireView().findViewById<View>(R.id.done_button).performClick()
        // Uses the same polling as above, this time until the create request has been recorded.
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (LocalRest.requested.any { "createOrUpdateBudget" in it }) break; Thread.sleep(50) }
        val request = LocalRest.requested.single { "createOrUpdateBudget" in it }
        assertTrue(request, request.startsWith("POST /mobileBundledService.xevent "))
        // The bundled request carries its calls as a URL-encoded JSON array in the input form
        // field. The first call's args.dto is the budget.
        val call = JSONArray(URLDecoder.decode(request.substringAfter("input=").substringBefore('&'), "UTF-8")).getJSONObject(0)
        val budget = call.getJSONObject("args").getJSONObject("dto")
        // Category 702 is Restaurants, and 150 is the amount typed.
        assertEquals(702L to 150L, budget.getLong("category") to budget.getLong("budgetAmount"))
        screen.finish()
    }
}
