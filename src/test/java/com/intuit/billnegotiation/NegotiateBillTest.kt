/*
 * Runs the real activities under Robolectric. The two list tests turn the feature on, have
 * LocalRest answer the billers request with a canned status and body, and poll the main looper
 * until the list or the error fragment appears. The two payment tests call PaymentsActivity's
 * static starter, take the intent it recorded, build the activity from that intent, and tap the
 * pay button with no card entered.
 */
package com.intuit.billnegotiation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager
import com.intuit.billnegotiation.utils.BillNegotiationReporter
import com.intuit.billnegotiation.views.activities.BillNegotiationFormActivity
import com.intuit.billnegotiation.views.activities.BillersListActivity
import com.intuit.billnegotiation.views.activities.PaymentsActivity
import com.intuit.billnegotiation.views.fragments.NetworkErrorFragment
import com.intuit.billnegotiation.views.fragments.PaymentsFragment
import com.intuit.mint.designsystem.dialog.MintLoadingDialog
import com.intuit.datalayer.network.LocalRest
import com.lorlemex.app.MintTestRunner
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.reports.Reporter
import com.nordeLio.ApplicationContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** G, negotiate a bill: the bill-negotiation screen lists the billers the server offers for negotiation, and a biller's button opens its negotiation form; its payment step checks the card. */
@RunWith(MintTestRunner::class)
class NegotiateBillTest {

    /**
     * Runs after every test, including the payment tests that never turn the feature on.
     */
    @After
    fun capabilityOff() = FeatureByPass.clear()

    /**
     * Walks the view tree depth-first and collects the non-empty text of every TextView, so a
     * row's visible strings can be checked without knowing its layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    @Test
    fun billersAreListedAndATappedOneOpensItsNegotiationForm() {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(100052) // the capability that turns the feature on
        // Answers the billers endpoint with status 200 and two billers: "Cable Co", NOT_STARTED,
        // and "Phone Co", IN_PROGRESS.
        LocalRest.serve(BillNegotiationEndpointConfigurationManager(app as ApplicationContext,
            BillNegotiationReporter(Reporter.getInstance(app)))) { 200 to """{"billers":[
            {"id":11,"aeName":"Cable Co","averageMonthlyAmount":120.0,"isNegotiable":true,"negotiationStatus":{"displayStatus":"NOT_STARTED","aeStatus":"NOT_STARTED"}},
            {"id":12,"aeName":"Phone Co","averageMonthlyAmount":80.0,"isNegotiable":true,"negotiationStatus":{"displayStatus":"IN_PROGRESS","aeStatus":"IN_PROGRESS"}}]}""" }
        // setup() takes the activity through create, start and resume, which starts the billers
        // request.
        val screen = Robolectric.buildActivity(BillersListActivity::class.java, Intent(app, BillersListActivity::class.java)).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.bn_list_billers)!!
        // Each pass idles the main looper so the fetched result can be delivered, and stops once
        // the list has an adapter, giving up after 100 tries 50 ms apart.
        for (wait in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (rows.adapter != null) break
            Thread.sleep(50)
        }
        // Exactly one request must have gone out: a GET of the billers path.
        assertEquals(listOf("GET /v1/billers"), LocalRest.sent.map { "${it.method} ${it.path}" })
        // An explicit measure and layout at 1080 by 1920 makes the RecyclerView create and bind
        // rows whose texts can then be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        val shown = (0 until rows.childCount).map { texts(rows.getChildAt(it)) }
        // Only "Cable Co", the NOT_STARTED biller, is shown. Filtering on the " Co" suffix leaves
        // out the rows' other texts.
        assertEquals(listOf("Cable Co"), shown.flatten().filter { it.endsWith(" Co") })

        // Clicks the card button in the first row, which is "Cable Co".
        rows.getChildAt(0).findViewById<View>(com.intuit.mint.designsystem.R.id.card_button)!!.performClick()
        // The started activity is not run here; its intent is recorded and read to check which
        // screen it targets.
        val form = shadowOf(screen).nextStartedActivity
        assertEquals(BillNegotiationFormActivity::class.java.name, form.component!!.className)
    }

    /** When the billers cannot be fetched, the error screen shows and the loading dialog is gone. */
    @Test
    fun aFailedBillersFetchShowsTheErrorWithoutTheLoadingDialog() {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(100052)
        LocalRest.serve(BillNegotiationEndpointConfigurationManager(app as ApplicationContext,
            BillNegotiationReporter(Reporter.getInstance(app)))) { 500 to "{}" }
        val screen = Robolectric.buildActivity(BillersListActivity::class.java, Intent(app, BillersListActivity::class.java)).setup().get()
        for (wait in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            // This time the poll waits for a NetworkErrorFragment instead of an adapter.
            if (screen.supportFragmentManager.fragments.any { it is NetworkErrorFragment }) break
            Thread.sleep(50)
        }
        assertTrue(screen.supportFragmentManager.fragments.any { it is NetworkErrorFragment })
        // The loading dialog may have been shown during the fetch, but none may still be showing
        // once the error is up.
        assertFalse(ShadowDialog.getShownDialogs().any { it is MintLoadingDialog && it.isShowing })
    }

    /** The payment step, tapped with the card left empty, says under the card field what it needs. */
    @Test
    fun anEmptyCardIsNamedUnderTheCardField() {
        val app = RuntimeEnvironment.getApplication()
        // as the negotiation form's end opens it
        PaymentsActivity.startActivity(app, "{}", "pk_test_key", 11, "Cable Co", "NOT_STARTED")
        // The intent recorded by the starter carries its extras into the activity built here.
        val screen = Robolectric.buildActivity(PaymentsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap happens with no card entered.
        screen.findViewById<View>(R.id.bill_negotiation_payments_cta)!!.performClick()
        val error = screen.findViewById<TextView>(R.id.bn_stripe_widget_error_label)!!
        assertEquals(View.VISIBLE, error.visibility)
        // The text is compared with the string resource rather than a literal.
        assertEquals(app.getString(R.string.bill_negotiation_payments_card_error), error.text.toString())
    }

    /** The payment step comes back after a rotation, which re-creates its screen, and still checks the card. */
    @Test
    fun thePaymentStepIsShownAgainAfterARotation() {
        val app = RuntimeEnvironment.getApplication()
        PaymentsActivity.startActivity(app, "{}", "pk_test_key", 11, "Cable Co", "NOT_STARTED")
        val controller = Robolectric.buildActivity(PaymentsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the activity and builds it again, as a configuration change does,
        // restoring its saved state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = controller.get()
        // Exactly one fragment, a PaymentsFragment, must exist after re-creation, so a restored
        // fragment plus a newly added one would fail.
        assertEquals(listOf(PaymentsFragment::class.java), screen.supportFragmentManager.fragments.map { it.javaClass })
        screen.findViewById<View>(R.id.bill_negotiation_payments_cta)!!.performClick()
        // The re-created screen must still show the card error when tapped empty.
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.bn_stripe_widget_error_label)!!.visibility)
    }
}
