/*
 * Walks from the reminder list to the edit form against a local HTTP stub that serves two
 * reminders. The test waits for reminder rows in the list's adapter and checks their titles and
 * amount. It then taps the first reminder and builds the edit activity from the intent the list
 * started. The form is polled until its amount fills in, then edited and saved, and the PUT to
 * that reminder's id is inspected. The @After hook stops the stub and empties the stored reminders
 * so no later test sees them.
 */
package com.lorlemex.core.billreminder

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.intuit.service.LocalRest
import com.lorlemex.app.MintTestRunner
import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.BillReminderDao
import com.lorlemex.data.mm.dto.BillReminderDto
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** F, edit a bill reminder: the list shows the reminders it reads, each by its description or else its merchant; one tapped opens filled in; the changed reminder is sent and the form closes once the list is read again. */
@RunWith(MintTestRunner::class)
class BillReminderEditTest {

    @After
    fun stop() {
        LocalRest.stopHttp()
        BillReminderDao.getInstance().replaceDtos(JSONObject("""{"EventReminder":[]}"""), true)
    }

    /**
     * Idles the main looper and sleeps 50 ms per pass, up to 100 passes, until done() holds. On
     * timeout it returns quietly, and the caller's next assertion fails.
     */
    private fun waitFor(done: () -> Boolean) {
        for (wait in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aChangedReminderIsSentAndTheFormCloses() {
        val app = RuntimeEnvironment.getApplication()
        val due = LocalDate.now() // the list shows the reminders due this month and next
        // The second reminder has no description, so its title must come from merchantName. Both
        // repeat every 30 days, which the form shows as "Every month".
        val reminders = """{"EventReminder":[{"id":"1_1","merchantRef":{"merchantName":"Power Co"},"description":"Power bill",
            "amount":80,"createdBy":"USER","frequency":{"unit":"days","number":30},"nextReminderDate":"$due","status":"ACTIVE","stage":"NEW"},
            {"id":"1_2","merchantRef":{"merchantName":"Water Co"},"amount":40,"createdBy":"USER","frequency":{"unit":"days","number":30},
            "nextReminderDate":"$due","status":"ACTIVE","stage":"NEW"}],"metaData":{"link":[]}}"""
        LocalRest.serveHttp(mapOf("/v1//reminders" to reminders))
        val list = Robolectric.buildActivity(BrListActivity::class.java, Intent().setClassName(app, MintConstants.ACTIVITY_BILL_REMINDER_LIST)
            .putExtra("source", "overview").putExtra("listType", "ACTIVE")).setup().get()
        val rows = list.findViewById<ListView>(android.R.id.list)!!
        waitFor { rows.adapter?.let { a -> (0 until a.count).any { a.getItem(it) is BillReminderDto } } == true }
        assertTrue("the list redraws with the reminders it read", (0 until rows.adapter.count).any { rows.adapter.getItem(it) is BillReminderDto })
        // Only adapter positions holding a BillReminderDto count as reminders; the other items are
        // skipped. These positions are then used for getView and for the item click.
        val bills = (0 until rows.adapter.count).filter { rows.adapter.getItem(it) is BillReminderDto }
        // a reminder is named by its description, or by its merchant when it has none
        assertEquals(listOf("Power bill", "Water Co"), bills.map { rows.adapter.getView(it, null, rows).findViewById<TextView>(R.id.list_row_title)!!.text.toString() })
        val row = bills.first()
        // The stored amount 80 is shown as "$80.00".
        assertEquals("\$80.00", rows.adapter.getView(row, null, rows).findViewById<TextView>(R.id.list_row_amount)!!.text.toString())
        rows.performItemClick(null, row, 0)
        // The tap starts the edit activity by intent, so the test reads that intent and builds the
        // activity itself.
        val edit = shadowOf(list).nextStartedActivity
        assertEquals(MintConstants.ACTIVITY_EDIT_BILL_REMINDER, edit.component!!.className)
        val screen = Robolectric.buildActivity(BrEditActivity::class.java, edit).setup().get()
        val amount = screen.findViewById<EditText>(R.id.bill_amount)!!
        // The form fills in after creation, so the test waits for a non-empty amount before
        // reading any field.
        waitFor { amount.text.isNotEmpty() }
        assertEquals("Power bill", screen.findViewById<EditText>(R.id.bill_name)!!.text.toString())
        assertEquals("\$80.00", amount.text.toString())
        // The stored date is shown as MM-dd-yyyy, yet the PUT below must carry it back in ISO
        // form, as "$due".
        assertEquals(due.format(DateTimeFormatter.ofPattern("MM-dd-yyyy")), screen.findViewById<EditText>(R.id.date_repeats)!!.text.toString())
        assertEquals("Every month", screen.findViewById<Spinner>(R.id.frequency_spinner)!!.selectedItem)
        amount.setText("$95.50")
        screen.findViewById<View>(R.id.savebutton)!!.performClick()
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // Searches the request log while synchronized on it. When no PUT for id 1_1 is found, the
        // whole log becomes sent, so the failing assertion prints every request.
        val sent = synchronized(LocalRest.requested) { LocalRest.requested.firstOrNull { it.startsWith("PUT /v1//reminders/1_1") } ?: LocalRest.requested.toString() }
        // The typed "$95.50" is expected in the body as "95.50", next to the unchanged
        // description, date and frequency.
        listOf(""""description":"Power bill"""", """"amount":"95.50"""", """"startDate":"$due"""", """"frequency":{"number":"30","unit":"days"}""")
            .forEach { assertTrue(sent, sent.contains(it)) }
    }
}
