/*
 * Shows the bill negotiation form for one biller. startActivity packs the Biller into the intent,
 * and the overrides supply the header view, the nav title, the analytics view event, the tracking
 * screen name and the player fragment that fills the form container. The Biller reaches that
 * fragment through its arguments bundle, under the same "biller" key the intent extra uses.
 */
package com.intuit.billnegotiation.views.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.views.fragments.BillNegotiationPlayerFragment
import com.intuit.billnegotiation.views.layouts.HeaderView
import com.intuit.shared.model.Biller
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.nordeLio.base.NordeLioBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BillNegotiationFormActivity : Hilt_BillNegotiationFormActivity() {

    override fun getHeaderView(
        activity: NordeLioBaseActivity,
        billerName: String,
        billerLogoUrl: String?
    ): View {
        return HeaderView(activity, billerName, billerLogoUrl)
    }

    override fun setTitle() = super.setTitle(R.string.bill_negotiation_header_nav_title)

    /**
     * Replace rather than add means a later call swaps out the player fragment already in the
     * container instead of stacking another one. commitAllowingStateLoss lets the commit go
     * through even after the activity state is saved, though the change can then be lost on
     * restore.
     */
    override fun startFragment(biller: Biller) {
        val billNegotiationPlayerFragment = BillNegotiationPlayerFragment()
        val bundle = Bundle()
        bundle.putSerializable("biller", biller)
        billNegotiationPlayerFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.biller_base_form_player_container,
                billNegotiationPlayerFragment,
                BillNegotiationPlayerFragment::class.java.simpleName
            )
            .commitAllowingStateLoss()
    }

    override fun beaconViewEvent(billerName: String?) {
        BeaconingUtil.handleEvent(
            this,
            "BillNegotiationInfo.View",
            lookupObject = BillNegotiationLookupObject(bill_name = billerName)
        )
    }

    override fun getTrackingScreenName() = "Bill_Negotiation_BillCancellationForm_Activity"

    companion object {
        @JvmStatic
        fun startActivity(context: Context, biller: Biller) {
            val intent = Intent(context, BillNegotiationFormActivity::class.java)
            intent.putExtra("biller", biller)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
