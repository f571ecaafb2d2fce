/*
 * Hosts the list of top billers. onCreate sets the layout and toolbar style, then places a
 * TopBillersFragment in the bn_container view. startActivity is the plain entry point and passes
 * no extras.
 */
package com.intuit.billnegotiation.views.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.views.fragments.TopBillersFragment
import com.lorlemex.util.getTAG
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BillersListActivity : Hilt_BillersListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bill_negotiation_billers_activity)
        NavigationLayoutWrapper(null).updateToolbarStyle(this as NordeLioBaseActivity, false, false, false, true)
        // On re-creation the fragment manager restores the fragment that was already added. Adding
        // it only on a first start keeps the container from holding two lists.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.bn_container, TopBillersFragment(), getTAG())
                .commitAllowingStateLoss()
        }
    }

    override fun getTrackingScreenName() = "bill_negotiation_billers_screen_activity"


    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, BillersListActivity::class.java))
        }
    }
}
