/*
 * Hosts a single bill-negotiation fragment in its own Activity for manual testing. Callers use
 * startActivity, which stores the enum's name under BILLERS_COMPONENT_TO_LOAD. onCreate reads that
 * name back and adds the matching fragment to bn_test_container.
 */
package com.intuit.billnegotiation.testingHelpers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.views.fragments.BillNegotiationCarouselFragment
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BillNegotiationTestsHostActivity : Hilt_BillNegotiationTestsHostActivity() {

    companion object {
        const val BILLERS_COMPONENT_TO_LOAD: String = "bn_component"

        @JvmStatic
        fun startActivity(context: Context, fragmentType: BillersFragmentsType) {
            val intent = Intent(context, BillNegotiationTestsHostActivity::class.java)
            intent.putExtra(BILLERS_COMPONENT_TO_LOAD, fragmentType.name)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.bn_test_host_activity)

        val args = intent
        // With no extras this is null. The else branch still picks the carousel, so a missing or
        // unknown name also shows it.
        val tabId = args.extras?.getString(BILLERS_COMPONENT_TO_LOAD)
        val fragment = when(tabId) {
            BillersFragmentsType.BILLERS_CAROUSEL.name -> BillNegotiationCarouselFragment()
            else -> BillNegotiationCarouselFragment()
        }

        // Adds the fragment rather than replacing one. commitAllowingStateLoss doesn't throw if
        // the state is already saved.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.bn_test_container, fragment, getTAG())
            .commitAllowingStateLoss()
    }
}
