/*
 * Test-only host activity. A caller starts it through startActivity with a BillersFragmentsType,
 * and onCreate inflates the test layout and adds the matching fragment to its container.
 */
package com.intuit.subscriptioncancellation.testingHelpers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.testingHelpers.BillersFragmentsType
import com.intuit.billnegotiation.views.fragments.BillNegotiationCarouselFragment
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts one billers fragment for manual testing of subscription cancellation; the fragment is
 * chosen by the enum name passed in the extra.
 */
@AndroidEntryPoint
class SubscriptionCancellationTestHostActivity : Hilt_SubscriptionCancellationTestHostActivity() {

    companion object {
        const val BILLERS_COMPONENT_TO_LOAD: String = "sc_component"

        @JvmStatic
        fun startActivity(context: Context, fragmentType: BillersFragmentsType) {
            val intent = Intent(context, SubscriptionCancellationTestHostActivity::class.java)
            // Only the enum's name travels in the intent; onCreate compares the extra against the
            // names again.
            intent.putExtra(BILLERS_COMPONENT_TO_LOAD, fragmentType.name)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.bn_test_host_activity)

        // Both branches build a BillNegotiationCarouselFragment, so a missing or unknown extra
        // still shows the carousel.
        val fragment = when (intent.extras?.getString(BILLERS_COMPONENT_TO_LOAD)) {
            BillersFragmentsType.BILLERS_CAROUSEL.name -> BillNegotiationCarouselFragment()
            else -> BillNegotiationCarouselFragment()
        }

        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.bn_test_container, fragment, getTAG())
            .commitAllowingStateLoss()
    }
}
