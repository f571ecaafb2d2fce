/*
 * Drives the contact-us widget's schedule and callback screens under Robolectric in two ways: it
 * hosts the schedule form fragment alone on a bare FragmentActivity, wired to a view model whose
 * callback counts requests, or it launches the scheduling activity, whose widget talks to
 * LocalRest's local HTTP answers. The server-backed tests register their canned answers, keyed by
 * path, before the activity is built. They then walk the screens through tap, which waits with
 * LocalGraphQL.idleUntil until a text is shown before clicking it. Last, they read
 * LocalRest.requested to check the method, query and JSON body that the widget sent. Each test
 * that serves answers calls LocalRest.stopHttp in finally, and tests that change the default zone,
 * locale or choreographer put it back there too.
 */
package com.intuit.widget.oneintuitcontactuswidget

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.service.LocalRest
import com.intuit.uicomponents.IDSTextField
import com.intuit.widget.oneintuitcontactuswidget.common.fragments.WidgetContentFragment
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.fragments.CreateScheduleFragment
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.utils.CustomDateFormatter
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConnectionsViewModel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.CreateConnectionsViewModelCallback
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.mintlive.scheduling.presentation.view.activity.SchedulingActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

/** N, schedule a call with an expert: live help's scheduling screen shows the contact-us widget; the schedule screen asks for the call only once the contact details are valid, and marks the field that is not; the user picks a day and a time and the confirmation shows the booked call; a booked call moves to another time, takes a new phone number or is cancelled from its confirmation; a call back is asked for from the channels. */
@RunWith(MintTestRunner::class)
class ScheduleCallTest {

    /**
     * Hosts only the schedule form and watches whether the model is asked to start a connection;
     * no server is involved.
     */
    @Test
    fun aCallIsRequestedOnlyWithValidContactDetails() {
        // The theme is set on the activity before setup() creates it, so the fragment's
        // design-system fields inflate under that theme.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.IDSThemeIntuit)
        // setup() runs create, start and resume, so the activity can take fragments with commitNow
        // below.
        val activity = controller.setup().get()
        // The activity plus nulls for the other four arguments; the test sees the model only
        // through the callback set below.
        val model = ConnectionsViewModel(activity, null, null, null, null)
        // Counts startedCreatingConnection calls: it must stay 0 after the bad email and become 1
        // after the email is corrected.
        var requested = 0
        model.createConnectionsViewModelCallback = object : CreateConnectionsViewModelCallback {
            override fun startedCreatingConnection() { requested++ }
            override fun failedCreatingConnection(initData: HashMap<String, Any>?, userModifiedData: HashMap<String, Any>?,
                                                  recoverable: Boolean, errorResponse: ErrorResponsePayload?) {}
            override fun missingRequiredInfoForCreatingConnection(initData: HashMap<String, Any>?) {}
            override fun connectionCreated(data: HashMap<String, Any>) {}
        }
        // The same model serves as the fragment's data bridge and as its event callback, so the
        // test expects a click on the schedule button to reach the model and, from there, the
        // counting callback.
        val screen = CreateScheduleFragment().apply {
            setCreateScheduleFragmentDataBridge(model)
            createScheduleFragmentEventCallback = model
        }
        // commitNow attaches the fragment at once, so requireView on the next line already has a
        // view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val view = screen.requireView()
        fun field(id: Int) = view.findViewById<IDSTextField>(id)
        field(R.id.firstNameTextField).setInputText("Ana")
        field(R.id.lastNameTextField).setInputText("Lee")
        // "ana@example" has no top-level domain; the test expects the email check to refuse it
        // while the other three fields pass.
        field(R.id.emailTextField).setInputText("ana@example")
        field(R.id.phoneTextField).setInputText("650 253 0000")

        // The first click must start nothing and must leave the email error text on the email
        // field only.
        view.findViewById<View>(R.id.scheduleButton).performClick()
        assertEquals(0, requested)
        assertEquals(activity.getString(R.string.oicuw_createScheduleFragment_emailAddress_error_text), field(R.id.emailTextField).errorText)

        // Only the email changes, so the second click isolates that field: one request starts and
        // the error is cleared to an empty string.
        field(R.id.emailTextField).setInputText("ana@example.com")
        view.findViewById<View>(R.id.scheduleButton).performClick()
        assertEquals(1, requested)
        assertEquals("", field(R.id.emailTextField).errorText)
    }

    /**
     * Same bare host as the test above, but here the phone field is the one that fails and is then
     * corrected.
     */
    @Test
    fun aCorrectedPhoneNumberLosesItsError() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.IDSThemeIntuit)
        val activity = controller.setup().get()
        val model = ConnectionsViewModel(activity, null, null, null, null)
        val screen = CreateScheduleFragment().apply {
            setCreateScheduleFragmentDataBridge(model)
            createScheduleFragmentEventCallback = model
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val view = screen.requireView()
        fun field(id: Int) = view.findViewById<IDSTextField>(id)
        field(R.id.firstNameTextField).setInputText("Ana")
        field(R.id.lastNameTextField).setInputText("Lee")
        field(R.id.emailTextField).setInputText("ana@example.com")
        // "650 253" holds six digits, too few for a phone number, so the first click must put the
        // phone error text on that field.
        field(R.id.phoneTextField).setInputText("650 253")
        view.findViewById<View>(R.id.scheduleButton).performClick()
        assertEquals(activity.getString(R.string.oicuw_createScheduleFragment_phoneNumber_error_text), field(R.id.phoneTextField).errorText)

        // Ten digits with spaces pass, and the error text is reset to an empty string rather than
        // left in place.
        field(R.id.phoneTextField).setInputText("650 253 0000")
        view.findViewById<View>(R.id.scheduleButton).performClick()
        assertEquals("", field(R.id.phoneTextField).errorText)
    }

    /** The channels' row tells a booked call's time in the device's zone: 17:00 UTC is noon in New York in January. */
    @Test
    fun aBookedCallsTimeReadsInTheDevicesZone() {
        // The JVM default zone is shared by every test in the run, so it is saved here and
        // restored in finally.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            // In the pattern, "hh" gives the two-digit hour 12, "a" gives PM and "zz" gives the
            // short zone name EST, while the quoted " at" is copied literally.
            assertEquals("January 5 at 12:00 PM EST", CustomDateFormatter.getFormattedDateAndTime("2026-01-05T17:00:00Z", "MMMM d' at' hh:mm a zz"))
        } finally {
            // Restoring the zone keeps later tests, which read times in the device's zone, away
            // from New York time.
            TimeZone.setDefault(zone)
        }
    }

    /**
     * No answers are served here, so the widget's channel request fails and its own error screen
     * is expected.
     */
    @Test
    fun theSchedulingScreenShowsTheContactUsWidget() {
        // The launch intent comes from the activity's PrevPageResultContract, the same way every
        // activity-based test here builds it.
        val intent = SchedulingActivity.Companion.PrevPageResultContract().createIntent(RuntimeEnvironment.getApplication(), Unit)
        val screen = Robolectric.buildActivity(SchedulingActivity::class.java, intent).setup().get()
        // The widget's error secondary text is the sign that the widget itself, not the host,
        // rendered the screen.
        val message = screen.getString(R.string.oicuw_errorFragment_secondaryText)
        // Offline, the widget asks its channels service and shows its own "couldn't reach" screen.
        LocalGraphQL.idleUntil { message in texts(screen.window.decorView) }
        // The container id comes from the host app's R class, not the widget's, because the host
        // owns the frame.
        val shown = screen.supportFragmentManager.findFragmentById(com.lorlemex.mintlive.R.id.widgetContainerFrame)
        // Besides seeing the text anywhere in the window, the test checks that it sits inside the
        // WidgetContentFragment's own view.
        assertTrue(shown is WidgetContentFragment)
        assertTrue(message in texts(shown!!.requireView()))
    }

    /** Get a call back: "Call me" on the channels served opens the callback form, which shows its fields and button; the details entered are sent as a callback on the callback channel's queue, and the confirmation names the user and the number to be called. */
    @Test
    fun aCallBackIsRequestedFromTheChannelSelection() {
        // The served answers live until stopHttp in finally, even when an assertion fails.
        try {
            // The connection answer echoes "+16502530000", which the confirmation is expected to
            // show formatted as (650) 253-0000.
            val root = openCallBackForm("+16502530000")

            // The form is seen: labelled fields, the terms link and the button, each of some size.
            val callBack = root.findViewById<View>(R.id.callBackButton)
            // The button's parent is taken as the form; comparing lists is order-sensitive, so the
            // labels must come in this order.
            val form = callBack.parent as ViewGroup
            assertEquals(listOf("First name", "Last name", "Email", "Phone number", "Terms of service", "Call me back"), texts(form))
            // Each child of the form must have been laid out with a nonzero width and height, as a
            // user could not see a zero-sized one.
            assertTrue((0 until form.childCount).all { form.getChildAt(it).width > 0 && form.getChildAt(it).height > 0 })
            // The phone is typed with spaces as "650 253 0000", yet the confirmation shows the
            // served number in formatted form.
            assertEquals(listOf("Thanks, Ana. An expert will call you soon.", "We'll call you at (650) 253-0000"), sendCallBack(root, "650 253 0000"))
            // single fails if the widget posts the connection twice or not at all.
            val create = LocalRest.requested.single { it.startsWith("POST /v1/connection") }
            // A recorded request is the method, the path with its query, a space, then the JSON
            // body; substringBefore(" {") keeps just the request line, with the app name
            // URL-encoded.
            assertEquals("POST /v1/connection?appName=Mint%20Android&channelType=callback&purpose=tax", create.substringBefore(" {"))
            // substringAfter drops the "{" it split on, so it is put back before the body is
            // parsed.
            val sent = JSONObject(create.substringAfter(" {").let { "{$it" })
            // The test expects the phone to be sent with its +1 country code, and the queue to be
            // taken from the callback channel ("callback-q") rather than the scheduling one.
            assertEquals(listOf("Ana", "Lee", "ana@example.com", "+16502530000", "callback-q"),
                listOf("firstName", "lastName", "email", "callbackPhone", "queue").map { sent.getString(it) })
        } finally {
            // Stops the local server so the next test starts with none.
            LocalRest.stopHttp()
        }
    }

    /** On a device whose language names no country the user gives the number with its country code; the service hands
     *  the number back without one, and the confirmation shows it as the service stored it. */
    @Test
    fun aCallBackNumberWithoutCountryCodeIsShownAsStored() {
        // The default locale is JVM-wide, so it is saved and restored in finally.
        val locale = Locale.getDefault()
        // Locale.ENGLISH has a language but no country.
        Locale.setDefault(Locale.ENGLISH)
        try {
            // The served callback stores the ten digits without the +1 the user typed.
            val root = openCallBackForm("6502530000")
            // The confirmation shows "6502530000" unformatted and without a country code, exactly
            // as served, rather than the typed "+1 650 253 0000".
            assertEquals(listOf("Thanks, Ana. An expert will call you soon.", "We'll call you at 6502530000"), sendCallBack(root, "+1 650 253 0000"))
        } finally {
            // The server is stopped before the locale is restored; both run even if an assertion
            // fails.
            LocalRest.stopHttp()
            Locale.setDefault(locale)
        }
    }

    /**
     * Books a new call through the full activity, from the default slot to a chosen one, then
     * checks the POST body.
     */
    @Test
    fun aCallIsScheduledAtTheDayAndTimeTheUserPicks() {
        // Slots in the device's zone (sent in UTC, as the service does): the first is the default; the user picks the next
        // day's afternoon slot.
        var firstDay = LocalDate.now().plusDays(2)
        // Keeps firstDay and day in one month, since the day is later tapped by its day-of-month
        // number alone: if two days from now is the month's last day, firstDay becomes the 1st of
        // the next month and day the 2nd.
        if (firstDay.month != firstDay.plusDays(1).month) firstDay = firstDay.plusDays(1)
        // The day the user moves to; it holds two slots, at 10:00 and 15:00.
        val day = firstDay.plusDays(1)
        // A local wall-clock time in the device's zone, as the user would read it.
        fun at(date: LocalDate, hour: Int) = date.atTime(hour, 0).atZone(ZoneId.systemDefault())
        // Converts a local time to the UTC instant with a literal Z, as the service sends it; in a
        // zone five hours behind UTC, 15:00 local becomes 20:00Z.
        fun iso(time: ZonedDateTime) = time.withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
        // 15:00 local is the slot the user picks, s3.
        val chosen = at(day, 15)
        // The slots are, in order: firstDay at 10:00 (the default), day at 10:00, and day at
        // 15:00; the booking answer echoes s3 at the chosen time.
        LocalRest.serveHttp(mapOf(
            "/v1/flowable/channels" to """{"channels":[
                {"name":"Schedule a call","hero":true,"order":1,"queue":"experts","closed":false,"status":"open","type":"scheduling","purpose":"help"},
                {"name":"Call me back","hero":false,"order":2,"queue":"experts","closed":false,"status":"open","type":"callback","purpose":"help"}]}""",
            "/v1/connection/time-slots" to """{"count":3,"slots":[{"appointmentSlotID":"s1","startDate":"${iso(at(firstDay, 10))}","capacity":"1"},
                {"appointmentSlotID":"s2","startDate":"${iso(at(day, 10))}","capacity":"1"},
                {"appointmentSlotID":"s3","startDate":"${iso(chosen)}","capacity":"1"}]}""",
            "/v1/connection?" to """201 {"appointmentID":"a1","appointmentSlotID":"s3","firstName":"Ana","lastName":"Lee","email":"ana@example.com",
                "callbackPhone":"+16502530000","queue":"experts","appointmentDate":"${iso(chosen)}","duration":30,"status":"Scheduled"}"""))
        try {
            val intent = SchedulingActivity.Companion.PrevPageResultContract().createIntent(RuntimeEnvironment.getApplication(), Unit)
            // The activity's decor view is the root that every tap and text lookup searches.
            val root = Robolectric.buildActivity(SchedulingActivity::class.java, intent).setup().get().window.decorView
            tap(root, "Schedule")
            // Leaves the default first slot and opens the calendar.
            tap(root, "Find a different time")
            tap(root, day.dayOfMonth.toString())
            // The 15:00 slot is expected under Afternoon, apart from the same day's 10:00 slot.
            tap(root, "Afternoon")
            // "h:mm a" renders the chosen slot as "3:00 PM", the text the time button shows.
            tap(root, chosen.format(DateTimeFormatter.ofPattern("h:mm a")))
            tap(root, "Continue")
            // "dd" pads the day to two digits, so the 5th reads "05" in the shown text.
            val shownTime = chosen.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy 'at' h:mm a"))
            // startsWith, because the shown line may carry more after the time.
            LocalGraphQL.idleUntil { texts(root).any { it.startsWith(shownTime) } }
            // The shown texts are the failure message, so a missing label is easy to trace.
            assertTrue(texts(root).toString(), texts(root).containsAll(listOf("First name", "Last name", "Email", "Phone number")))
            // Each field must be shown and laid out before typing, as a user could type only into
            // a visible field.
            fun type(id: Int, text: String) = root.findViewById<IDSTextField>(id).let {
                assertTrue(it.isShown && it.width > 0 && it.height > 0)
                it.setInputText(text)
            }
            type(R.id.firstNameTextField, "Ana")
            type(R.id.lastNameTextField, "Lee")
            type(R.id.emailTextField, "ana@example.com")
            type(R.id.phoneTextField, "650 253 0000")
            tap(root, "Schedule my call")

            // The booking is confirmed only once the served 201 answer has been read, so the test
            // waits for the greeting.
            LocalGraphQL.idleUntil { "You're all set, Ana" in texts(root) }
            val shown = texts(root)
            assertTrue(shown.toString(), shown.containsAll(listOf("You're all set, Ana", "Add to calendar", "Change or cancel appointment")))
            assertTrue(shown.toString(), shown.any { it.startsWith(shownTime) })
            // The "?" in the prefix keeps any request to the time-slots path out of the match.
            val create = LocalRest.requested.single { it.startsWith("POST /v1/connection?") }
            // The body begins at the first '{' after the request line.
            val body = JSONObject(create.substring(create.indexOf('{')))
            // The slot id s3 ties the booking to the picked 3 PM slot, and the typed phone must
            // arrive as +16502530000.
            assertEquals(listOf("s3", "Ana", "Lee", "ana@example.com", "+16502530000"),
                listOf("appointmentSlotID", "firstName", "lastName", "email", "callbackPhone").map { body.getString(it) })
        } finally {
            LocalRest.stopHttp()
        }
    }

    @Test
    fun aScheduledCallIsCancelled() {
        // Three days ahead in UTC, so the served call always lies in the future.
        val day = LocalDate.now(ZoneOffset.UTC).plusDays(3)
        // After the DELETE, the connection path answers the same call with status "scheduled"
        // replaced by "CANCELLED"; "scheduling" does not contain that word, so channelType is
        // untouched.
        serveExistingCall(day, "/v1/connection" to existingCall(day).replace("scheduled", "CANCELLED"))
        try {
            val intent = SchedulingActivity.Companion.PrevPageResultContract().createIntent(RuntimeEnvironment.getApplication(), Unit)
            val screen = Robolectric.buildActivity(SchedulingActivity::class.java, intent).setup().get()
            val content = screen.window.decorView
            // The widget's own formatter builds the expected date from the served 17:00Z, so this
            // check does not depend on the device's zone.
            val call = listOf(CustomDateFormatter.getFormattedDateAndTimeWithYear("${day}T17:00:00Z"), "At (650) 253-0000")
            // The channels answer already carries the booked call, so the activity opens straight
            // onto its confirmation.
            LocalGraphQL.idleUntil { "You're all set, Ana" in texts(content) }
            assertTrue(texts(content).containsAll(call + listOf("Add to calendar", "Change or cancel appointment")))

            // This button opens a dialog, which ShadowDialog hands back as the latest one.
            content.findViewById<View>(R.id.editAppointmentBtn).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.oicuw_cancelAppointmentButton).performClick()
            LocalGraphQL.idleUntil { "Cancel your call?" in texts(content) }
            assertTrue(texts(content).containsAll(call + listOf("Yes, cancel", "No, keep it")))

            // The cancel is sent only on this confirmation, not on the dialog's button.
            content.findViewById<View>(R.id.cancelScheduleScreenYesCancelButton).performClick()
            LocalGraphQL.idleUntil { "Your call is cancelled" in texts(content) }
            assertTrue("OK" in texts(content))
            // Exactly one DELETE, carrying the channel's type and purpose ("p") in the query and
            // A1 as the body's first field.
            val sent = LocalRest.requested.single { it.startsWith("DELETE ") }
            assertTrue(sent, sent.startsWith("DELETE /v1/connection?appName=Mint%20Android&channelType=scheduling&purpose=p {\"appointmentID\":\"A1\","))
        } finally {
            LocalRest.stopHttp()
        }
    }

    @Test
    fun anExistingCallMovesToAnotherTimeFromItsConfirmation() {
        // UTC as the device zone makes the served 17:00Z read "5:00 PM UTC".
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val day = LocalDate.now(ZoneOffset.UTC).plusDays(3)
        // Two slots that day, at 16:00 and 20:00 UTC; the answer to the update is the call moved
        // to S2 at 20:00.
        serveExistingCall(day, "/v1/connection/time-slots" to """{"count":2,"slots":[
            {"appointmentSlotID":"S1","startDate":"${day}T16:00:00Z","capacity":"1"},{"appointmentSlotID":"S2","startDate":"${day}T20:00:00Z","capacity":"1"}]}""",
            "/v1/connection" to existingCall(day).replace("S0", "S2").replace("T17:00", "T20:00"))
        try {
            val screen = Robolectric.buildActivity(SchedulingActivity::class.java,
                SchedulingActivity.Companion.PrevPageResultContract().createIntent(RuntimeEnvironment.getApplication(), Unit)).setup().get()
            val shown = { texts(screen.window.decorView) }
            // Locale.US fixes the English month name, and "dd" pads the day, matching the widget's
            // text.
            val date = DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US).format(day)
            LocalGraphQL.idleUntil { "$date at 5:00 PM UTC" in shown() }
            tap(screen.window.decorView, "Change or cancel appointment")
            tap(ShadowDialog.getLatestDialog().window!!.decorView, "Pick a different date or time")
            // "2 available appointments" reflects the served count of 2.
            LocalGraphQL.idleUntil { "2 available appointments" in shown() }
            // 20:00 is expected under Evening, while the 16:00 slot is not.
            tap(screen.window.decorView, "Evening")
            LocalGraphQL.idleUntil { "8:00 PM" in shown() }
            tap(screen.window.decorView, "8:00 PM")
            tap(screen.window.decorView, "Continue")
            // The confirmation must show the new 8:00 PM time taken from the PUT's answer.
            LocalGraphQL.idleUntil { "$date at 8:00 PM UTC" in shown() }
            assertTrue(shown().toString(), "$date at 8:00 PM UTC" in shown())
            // The id and slot must sit side by side in that order, since the check is a plain
            // substring test.
            val put = LocalRest.requested.single { it.startsWith("PUT ") }
            assertTrue(put, put.startsWith("PUT /v1/connection?") && "\"appointmentID\":\"A1\",\"appointmentSlotID\":\"S2\"" in put)
        } finally {
            LocalRest.stopHttp()
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun anExistingCallTakesANewPhoneNumberFromItsConfirmation() {
        // Three days ahead in UTC, so the call is in the future.
        val day = LocalDate.now(ZoneOffset.UTC).plusDays(3)
        // After the PUT, the connection path answers the call with the new number.
        serveExistingCall(day, "/v1/connection" to existingCall(day).replace("+16502530000", "+14155550100"))
        // A local wait that advances the paused main looper itself: up to 200 rounds of 16 ms of
        // looper time plus 50 ms of real sleep, about 10 s in all, returning as soon as done()
        // holds; if it never holds, it returns anyway and the asserts that follow report the
        // failure.
        fun idleUntil(done: () -> Boolean) = repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); if (done()) return; Thread.sleep(50) }
        try {
            val screen = Robolectric.buildActivity(SchedulingActivity::class.java,
                SchedulingActivity.Companion.PrevPageResultContract().createIntent(RuntimeEnvironment.getApplication(), Unit)).setup().get()
            val shown = { texts(screen.window.decorView) }
            // The confirmation is shown from the channels answer, so this opens the edit dialog.
            tap(screen.window.decorView, "Change or cancel appointment")
            // The phone screen's field is filled: a filled text field redraws itself after each layout, and the host's
            // typefaces differ on each redraw, so its frames never settle: frames run only as the clock is moved on here.
            ShadowChoreographer.setPaused(true)
            // In the dialog, this text opens the phone screen.
            tap(ShadowDialog.getLatestDialog().window!!.decorView, "Update phone number")
            // Waits until the update button has been laid out, so the field beside it exists.
            idleUntil { (screen.findViewById<View>(R.id.updatePhoneButton)?.height ?: 0) > 0 }
            // 415 555 0100 is typed with spaces; the PUT must carry it as +14155550100.
            screen.findViewById<IDSTextField>(R.id.phoneNumberTextField)!!.setInputText("415 555 0100")
            // Now the button of the same name on the phone screen, not the dialog entry.
            tap(screen.window.decorView, "Update phone number")
            // The served +14155550100 is expected to show as (415) 555-0100.
            idleUntil { "At (415) 555-0100" in shown() }
            assertTrue(shown().toString(), "At (415) 555-0100" in shown())
            val put = LocalRest.requested.single { it.startsWith("PUT ") }
            assertTrue(put, put.startsWith("PUT /v1/connection?") && "\"callbackPhone\":\"+14155550100\"" in put)
        } finally {
            // Unpausing lets later tests get frames normally again.
            ShadowChoreographer.setPaused(false)
            LocalRest.stopHttp()
        }
    }

    /** A call booked on [day] at 17:00 UTC, as the channels service and the connection service give it. */
    private fun existingCall(day: LocalDate) = """{"appointmentID":"A1","appointmentSlotID":"S0","firstName":"Ana","lastName":"Lee","email":"ana@example.com",
        "callbackPhone":"+16502530000","queue":"q","sendSMS":false,"appointmentDate":"${day}T17:00:00Z","duration":30,"status":"scheduled","channelType":"scheduling"}"""

    /** The channels service answers one open scheduling channel that carries the user's booked call. */
    private fun serveExistingCall(day: LocalDate, vararg answers: Pair<String, String>) = LocalRest.serveHttp(linkedMapOf(
        "/v1/flowable/channels" to """{"channels":[{"name":"Schedule a call","hero":true,"order":1,"queue":"q","closed":false,"status":"open",
            "type":"scheduling","purpose":"p","metaData":{"ConnectionData":${existingCall(day)}}}]}""", *answers))

    /** Taps the shown view that reads [text] (or the clickable view around it) once it shows; a user can tap it only if it has a size. */
    private fun tap(root: View, text: String) {
        // A depth-first search that skips hidden subtrees and returns the first TextView whose
        // whole text equals the wanted one.
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Waits for asynchronous screens to draw the text before searching for real.
        LocalGraphQL.idleUntil { find(root) != null }
        // On a miss, the message lists every shown text.
        var view = find(root) ?: throw AssertionError("\"$text\" is not shown: ${texts(root)}")
        // A label is often not clickable itself, so parents are climbed to the first clickable
        // one; reaching a parent that is not a View means nothing can take the tap.
        while (!view.isClickable) view = view.parent as? View ?: throw AssertionError("\"$text\" can't be tapped")
        // A zero-sized target would not be reachable by a finger, so it fails here.
        assertTrue("\"$text\" has no size", view.width > 0 && view.height > 0)
        view.performClick()
    }

    /** Serves the channels and a callback stored with [storedPhone], opens the widget and taps "Call me". */
    private fun openCallBackForm(storedPhone: String): View {
        // Both channels share purpose "tax" but use different queues, so the sent queue shows
        // which channel was used; a callback answer carries an empty appointmentDate and a zero
        // duration.
        LocalRest.serveHttp(mapOf(
            "/v1/flowable/channels" to """{"channels":[
              {"name":"Schedule a call","hero":true,"order":1,"queue":"schedule-q","closed":false,"status":"open","type":"scheduling","purpose":"tax"},
              {"name":"Call me back","hero":false,"order":2,"queue":"callback-q","closed":false,"status":"open","type":"callback","purpose":"tax"}]}""",
            "/v1/connection" to """201 {"appointmentID":"c1","queue":"callback-q","appointmentDate":"","duration":0,
              "firstName":"Ana","lastName":"Lee","callbackPhone":"$storedPhone","channelType":"callback"}"""))
        val intent = SchedulingActivity.Companion.PrevPageResultContract().createIntent(RuntimeEnvironment.getApplication(), Unit)
        val root = Robolectric.buildActivity(SchedulingActivity::class.java, intent).setup().get().window.decorView
        // "Call me" is the label the callback channel is expected to show.
        tap(root, "Call me")
        // The form is ready once its button exists.
        LocalGraphQL.idleUntil { root.findViewById<View>(R.id.callBackButton) != null }
        return root
    }

    /** Fills the callback form with [phone], sends it and gives the confirmation's texts. */
    private fun sendCallBack(root: View, phone: String): List<String> {
        fun field(id: Int) = root.findViewById<IDSTextField>(id)
        field(R.id.firstNameTextField).setInputText("Ana")
        field(R.id.lastNameTextField).setInputText("Lee")
        field(R.id.emailTextField).setInputText("ana@example.com")
        field(R.id.phoneTextField).setInputText(phone)
        // A direct click, without tap's size check; the form's sizes are checked in the test
        // itself.
        root.findViewById<View>(R.id.callBackButton).performClick()
        // The confirmation title appears once the served 201 answer has been handled.
        LocalGraphQL.idleUntil { root.findViewById<View>(R.id.confirmCallbackScreenTitleText) != null }
        // The title's parent holds the confirmation, so its texts are the greeting and the number
        // line.
        return texts(root.findViewById<View>(R.id.confirmCallbackScreenTitleText).parent as View)
    }
}
