/*
 * Drives the create-reminder form against a local HTTP stub of the reminders endpoint. Each test
 * fills in name, amount and date, taps save, and then polls the main looper until the activity
 * finishes or a toast appears. The first test checks how the POST body converts the typed values.
 * The second makes the stub answer with an error and checks for the server-error toast and that
 * save is still enabled.
 */
package com.lorlemex.core.billreminder

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import com.intuit.service.LocalRest
import com.lorlemex.app.MintTestRunner
import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** F, create a bill reminder: the form sends the reminder the user filled in to the reminders service and closes once it is saved. */
@RunWith(MintTestRunner::class)
class BillReminderCreateTest {

    /**
     * Stops the stub after each test, so the next test's serveHttp starts from a stopped server.
     */
    @After
    fun stop() = LocalRest.stopHttp()

    @Test
    fun aFilledInReminderIsSentAndTheFormCloses() {
        val app = RuntimeEnvironment.getApplication()
        // The stub answers the reminders path with an empty reminder list, which the form takes as
        // a saved reminder, as the finish check below shows.
        LocalRest.serveHttp(mapOf("/v1//reminders" to """{"EventReminder":[],"metaData":{"link":[]}}"""))
        val intent = Intent().setClassName(app, MintConstants.ACTIVITY_CREATE_BILL_REMINDER)
        val screen = Robolectric.buildActivity(BrCreateActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.bill_name)!!.setText("Rent")
        // The form gets display text; the test expects "$1,250.00" to reach the server as
        // "1250.00" and "03-15-2027" as "2027-03-15".
        screen.findViewById<EditText>(R.id.bill_amount)!!.setText("$1,250.00")
        screen.findViewById<EditText>(R.id.date_repeats)!!.setText("03-15-2027")
        // The frequency is left at its default, "Every month", which the test expects to be sent
        // as 30 days.
        assertEquals("Every month", screen.findViewById<Spinner>(R.id.frequency_spinner)!!.selectedItem)
        screen.findViewById<android.view.View>(R.id.savebutton)!!.performClick()
        // Up to 100 passes of idle plus a 50 ms sleep, about five seconds. Idling runs callbacks
        // posted to the main looper, and the sleep gives other threads time to progress. On
        // timeout the assertion below fails.
        for (wait in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.isFinishing) break
            Thread.sleep(50)
        }
        assertTrue(screen.isFinishing)
        val sent = LocalRest.requested.first { it.startsWith("POST /v1//reminders") }
        listOf(""""description":"Rent"""", """"amount":"1250.00"""", """"startDate":"2027-03-15"""", """"frequency":{"number":"30","unit":"days"}""")
            .forEach { assertTrue(sent, sent.contains(it)) }
    }

    @Test
    fun aReminderTheServerRefusesCanBeSavedAgain() {
        val app = RuntimeEnvironment.getApplication()
        // Here the stub's answer string starts with a status, and the test expects the save to end
        // in the server-error toast rather than a finish.
        LocalRest.serveHttp(mapOf("/v1//reminders" to "500 {}"))
        val screen = Robolectric.buildActivity(BrCreateActivity::class.java,
            Intent().setClassName(app, MintConstants.ACTIVITY_CREATE_BILL_REMINDER)).setup().get()
        screen.findViewById<EditText>(R.id.bill_name)!!.setText("Rent")
        screen.findViewById<EditText>(R.id.bill_amount)!!.setText("$1,250.00")
        screen.findViewById<EditText>(R.id.date_repeats)!!.setText("03-15-2027")
        val save = screen.findViewById<android.view.View>(R.id.savebutton)!!
        save.performClick()
        for (wait in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Polls for a toast instead of a finish, since a refused save keeps the form open.
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(50)
        }
        assertEquals(app.getString(R.string.mint_server_error), ShadowToast.getTextOfLatestToast())
        assertTrue("the user can tap save again", save.isEnabled)
    }
}
