package com.intuit.widget.oneintuitcontactuswidget

import android.view.View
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** N, schedule a call with an expert: live help's scheduling screen shows the contact-us widget; the schedule screen asks for the call only once the contact details are valid, and marks the field that is not. */
@RunWith(MintTestRunner::class)
class ScheduleCallTest {

    @Test
    fun aCallIsRequestedOnlyWithValidContactDetails() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.IDSThemeIntuit)
        val activity = controller.setup().get()
        val model = ConnectionsViewModel(activity, null, null, null, null)
        var requested = 0
        model.createConnectionsViewModelCallback = object : CreateConnectionsViewModelCallback {
            override fun startedCreatingConnection() { requested++ }
            override fun failedCreatingConnection(initData: HashMap<String, Any>?, userModifiedData: HashMap<String, Any>?,
                                                  recoverable: Boolean, errorResponse: ErrorResponsePayload?) {}
            override fun missingRequiredInfoForCreatingConnection(initData: HashMap<String, Any>?) {}
            override fun connectionCreated(data: HashMap<String, Any>) {}
        }
        val screen = CreateScheduleFragment().apply {
            setCreateScheduleFragmentDataBridge(model)
            createScheduleFragmentEventCallback = model
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val view = screen.requireView()
        fun field(id: Int) = view.findViewById<IDSTextField>(id)
        field(R.id.firstNameTextField).setInputText("Ana")
        field(R.id.lastNameTextField).setInputText("Lee")
        field(R.id.emailTextField).setInputText("ana@example")
        field(R.id.phoneTextField).setInputText("650 253 0000")

        view.findViewById<View>(R.id.scheduleButton).performClick()
        assertEquals(0, requested)
        assertEquals(activity.getString(R.string.oicuw_createScheduleFragment_emailAddress_error_text), field(R.id.emailTextField).errorText)

        field(R.id.emailTextField).setInputText("ana@example.com")
        view.findViewById<View>(R.id.scheduleButton).performClick()
        assertEquals(1, requested)
        assertEquals("", field(R.id.emailTextField).errorText)
    }

    @Test
    fun theSchedulingScreenShowsTheContactUsWidget() {
        val intent = SchedulingActivity.Companion.PrevPageResultContract().createIntent(RuntimeEnvironment.getApplication(), Unit)
        val screen = Robolectric.buildActivity(SchedulingActivity::class.java, intent).setup().get()
        val message = screen.getString(R.string.oicuw_errorFragment_secondaryText)
        // Offline, the widget asks its channels service and shows its own "couldn't reach" screen.
        LocalGraphQL.idleUntil { message in texts(screen.window.decorView) }
        val shown = screen.supportFragmentManager.findFragmentById(com.lorlemex.mintlive.R.id.widgetContainerFrame)
        assertTrue(shown is WidgetContentFragment)
        assertTrue(message in texts(shown!!.requireView()))
    }

    @Test
    fun aScheduledCallIsCancelled() {
        val date = "2030-03-04T17:30:00Z"
        LocalRest.serveHttp(mapOf(
            // The one open scheduling channel carries the user's scheduled call: the widget opens on its confirmation.
            "/v1/flowable/channels" to """{"channels":[{"name":"Schedule a call","hero":true,"order":1,"queue":"q","closed":false,
              "status":"open","type":"scheduling","purpose":"tax","metaData":{"ConnectionData":{"appointmentID":"A-17",
              "appointmentSlotID":"S-3","firstName":"Ana","lastName":"Lee","callbackPhone":"6502530000","queue":"q",
              "appointmentDate":"$date","duration":30}}}]}""",
            "/v1/connection" to """{"appointmentID":"A-17","queue":"q","appointmentDate":"$date","duration":30,"status":"CANCELLED"}"""))
        try {
            val intent = SchedulingActivity.Companion.PrevPageResultContract().createIntent(RuntimeEnvironment.getApplication(), Unit)
            val screen = Robolectric.buildActivity(SchedulingActivity::class.java, intent).setup().get()
            val content = screen.window.decorView
            val call = listOf(CustomDateFormatter.getFormattedDateAndTimeWithYear(date), "At (650) 253-0000")
            LocalGraphQL.idleUntil { "You're all set, Ana" in texts(content) }
            assertTrue(texts(content).containsAll(call + listOf("Add to calendar", "Change or cancel appointment")))

            content.findViewById<View>(R.id.editAppointmentBtn).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.oicuw_cancelAppointmentButton).performClick()
            LocalGraphQL.idleUntil { "Cancel your call?" in texts(content) }
            assertTrue(texts(content).containsAll(call + listOf("Yes, cancel", "No, keep it")))

            content.findViewById<View>(R.id.cancelScheduleScreenYesCancelButton).performClick()
            LocalGraphQL.idleUntil { "Your call is cancelled" in texts(content) }
            assertTrue("OK" in texts(content))
            val sent = LocalRest.requested.single { it.startsWith("DELETE ") }
            assertTrue(sent, sent.startsWith("DELETE /v1/connection?appName=Mint%20Android&channelType=scheduling&purpose=tax {\"appointmentID\":\"A-17\","))
        } finally {
            LocalRest.stopHttp()
        }
    }
}
