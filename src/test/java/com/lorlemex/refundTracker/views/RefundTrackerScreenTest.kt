/*
 * Opens RefundTrackerActivity through Navigator.startRefundTracker from a bare FragmentActivity
 * and builds it from the intent that call records. Each test serves one GraphQL answer with an
 * accepted return and a 1234.99 refund, then waits with LocalGraphQL.idleUntil until the loaded
 * views appear. The second test also opens the estimated refund note and recreates the activity,
 * to check that the dialog fragment comes back with its content.
 */
package com.lorlemex.refundTracker.views

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.intuit.datalayer.network.LocalGraphQL
import com.lorlemex.app.MintTestRunner
import com.lorlemex.navigation.Navigator
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.views.activities.RefundTrackerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** P, track a tax refund: the refund alert's link opens the tracker, which loads the returns from the server and shows the accepted refund. */
@RunWith(MintTestRunner::class)
class RefundTrackerScreenTest {

    @Test
    fun theTrackerLoadsTheReturnsAndShowsTheAcceptedRefund() {
        val alerts = Robolectric.buildActivity(FragmentActivity::class.java).setup().get() // the alerts screen the link is on
        // Null is passed as the second argument; only the started intent is used afterwards.
        Navigator.startRefundTracker(alerts, null)
        val opened = shadowOf(alerts).nextStartedActivity

        // The answer has no state returns and no refund info, so the only amount is the federal
        // accepted refund.
        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","mintRefundTracker":{
            "__typename":"MintRefundTracker","taxYear":"2025","refundTrackerEligible":true,
            "statusSummary":{"__typename":"StatusSummary","status":"RETURN_ACCEPTED","failure":null},
            "financialSummary":{"__typename":"FinancialSummary","total":{"__typename":"Total","condition":"REFUND","totalAmount":"1234.99",
              "refundAmount":"1234.99","balanceDueAmount":null},"federal":{"__typename":"Federal","amount":"1234.99","condition":"REFUND"},"state":null},
            "federal":{"__typename":"Federal1","refundAmount":"1234.99","balanceDueAmount":null,"returnStatus":"EFILED_ACCEPTED","refundInfo":null},
            "states":[]}}}}}""")
        val screen = Robolectric.buildActivity(RefundTrackerActivity::class.java, opened).setup().get()
        val body = { screen.findViewById<TextView>(R.id.body)?.text?.toString() }
        // The body text is filled in only after the query answers, so the wait ends once it is
        // non-empty.
        LocalGraphQL.idleUntil { !body().isNullOrEmpty() }
        // 1234.99 appears as 1,234 in the accept body, with a thousands separator and the cents
        // dropped.
        assertEquals(screen.getString(R.string.refund_hook_accept_body, "1,234"), body())
    }

    /** P, track a tax refund: the note on the estimated refund date keeps its title and links when the phone turns. */
    @Test
    fun theEstimatedRefundNoteKeepsItsTitleAndLinksWhenThePhoneTurns() {
        val alerts = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Navigator.startRefundTracker(alerts, null)
        // The same answer as the first test, plus federal refund info with accepted and estimated
        // refund dates.
        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","mintRefundTracker":{
            "__typename":"MintRefundTracker","taxYear":"2025","refundTrackerEligible":true,
            "statusSummary":{"__typename":"StatusSummary","status":"RETURN_ACCEPTED","failure":null},
            "financialSummary":{"__typename":"FinancialSummary","total":{"__typename":"Total","condition":"REFUND","totalAmount":"1234.99",
              "refundAmount":"1234.99","balanceDueAmount":null},"federal":{"__typename":"Federal","amount":"1234.99","condition":"REFUND"},"state":null},
            "federal":{"__typename":"Federal1","refundAmount":"1234.99","balanceDueAmount":null,"returnStatus":"EFILED_ACCEPTED",
              "refundInfo":{"__typename":"RefundInfo","transmittedDate":null,"acceptedDate":"02/10/2025","rejectedDate":null,
                "estimatedRefundDate":"03/03/2025","irsDeadline":null,"filingDate":null}},
            "states":[]}}}}}""")
        val screen = Robolectric.buildActivity(RefundTrackerActivity::class.java, shadowOf(alerts).nextStartedActivity).setup()
        // isShown also checks every ancestor's visibility, so the wait ends only when the icon is
        // actually on screen, not merely inflated.
        LocalGraphQL.idleUntil { screen.get().findViewById<View>(R.id.estimated_refund_icon)?.isShown == true }
        screen.get().findViewById<View>(R.id.estimated_refund_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys and rebuilds the activity as a configuration change does, so the
        // dialog fragment must return through the fragment manager's saved state.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // Finds the restored fragment by tag in the rebuilt activity's manager. The cast fails if
        // the tag is missing or held by another type.
        val note = (screen.get().supportFragmentManager.findFragmentByTag("pon_bottom_dialog_fragment") as DialogFragment).requireDialog()
        assertEquals(screen.get().getString(R.string.refund_estimated_refund_pon_header), note.findViewById<TextView>(R.id.pon_title).text.toString())
        val description = note.findViewById<TextView>(R.id.pon_desc).text as Spanned
        // Both clickable spans in the description must survive the rebuild.
        assertEquals(2, description.getSpans(0, description.length, ClickableSpan::class.java).size)
    }
}
