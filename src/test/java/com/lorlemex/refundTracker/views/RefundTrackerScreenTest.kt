package com.lorlemex.refundTracker.views

import android.widget.TextView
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
        Navigator.startRefundTracker(alerts, null)
        val opened = shadowOf(alerts).nextStartedActivity

        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","mintRefundTracker":{
            "__typename":"MintRefundTracker","taxYear":"2025","refundTrackerEligible":true,
            "statusSummary":{"__typename":"StatusSummary","status":"RETURN_ACCEPTED","failure":null},
            "financialSummary":{"__typename":"FinancialSummary","total":{"__typename":"Total","condition":"REFUND","totalAmount":"1234.99",
              "refundAmount":"1234.99","balanceDueAmount":null},"federal":{"__typename":"Federal","amount":"1234.99","condition":"REFUND"},"state":null},
            "federal":{"__typename":"Federal1","refundAmount":"1234.99","balanceDueAmount":null,"returnStatus":"EFILED_ACCEPTED","refundInfo":null},
            "states":[]}}}}}""")
        val screen = Robolectric.buildActivity(RefundTrackerActivity::class.java, opened).setup().get()
        val body = { screen.findViewById<TextView>(R.id.body)?.text?.toString() }
        LocalGraphQL.idleUntil { !body().isNullOrEmpty() }
        assertEquals(screen.getString(R.string.refund_hook_accept_body, "1,234"), body())
    }
}
