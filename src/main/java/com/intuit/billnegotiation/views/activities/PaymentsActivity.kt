/*
 * Shows the payment step for a negotiated bill. startActivity packs the request data, payment key,
 * biller fields and optional logo URL into intent extras, and onCreate reads them back under the
 * same keys. When the required ones are present, onCreate adds a header and copies the request
 * data and biller fields onto PaymentsViewModel's shared companion fields. It then adds a
 * PaymentsFragment on a first start and sends a view beacon. The view-model fields are written
 * before the fragment transaction is committed.
 */
package com.intuit.billnegotiation.views.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.viewmodels.PaymentsViewModel
import com.intuit.billnegotiation.views.fragments.PaymentsFragment
import com.intuit.billnegotiation.views.layouts.HeaderView
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.util.safeLet
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentsActivity : Hilt_PaymentsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_negotiation_payments)
        setTitle(R.string.bill_negotiation_header_nav_title)
        NavigationLayoutWrapper(null).updateToolbarStyle(this as NordeLioBaseActivity, false, false, true)

        val requestData = intent.extras?.getString("requestData")
        val stripeAPIkey = intent.extras?.getString("stripeAPIkey")
        // Bundle.getInt returns 0 for a missing key, so billerId is null only when the intent has
        // no extras at all. It is not among the required values, so it may reach PaymentsViewModel
        // as null or 0.
        val billerId = intent.extras?.getInt("billerId")
        val billerName = intent.extras?.getString("billerName")
        val negotiationStatus = intent.extras?.getString("negotiationStatus")
        // The logo URL is optional and is handed to HeaderView as it is, null included.
        val billerLogoUrl = intent.extras?.getString("billerLogoUrl")

        // The payment screen is only set up when all required extras are present.
        safeLet(requestData, stripeAPIkey, billerName, negotiationStatus) { data, stripeKey, name, negotiationStatus ->
            findViewById<LinearLayout>(R.id.bill_negotiation_payments_header_container).addView(
                HeaderView(
                    this,
                    billerName = name,
                    billerLogoUrl
                )
            )

            PaymentsViewModel.userInputData = data
            PaymentsViewModel.billerId = billerId
            PaymentsViewModel.billerNegotiationStatus = negotiationStatus
            PaymentsViewModel.billerName = name

            // A re-created screen (a rotation, a process restore) gets its fragment back from the
            // saved state; a second one would look up the same view ids through this activity.
            if (savedInstanceState == null) {
                val paymentsFragment = PaymentsFragment(name, stripeKey)
                // The tag is the fragment's fully qualified class name, so a lookup by tag must
                // use that name and not the simple name used in the form activity.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.bill_negotiation_payments_fragment_container,
                        paymentsFragment,
                        paymentsFragment.javaClass.name
                    )
                    .commitAllowingStateLoss()
            }


            // This call sits outside the savedInstanceState check, so the view event is sent on
            // every creation of the activity, re-creations included.
            BeaconingUtil.handleEvent(
                this@PaymentsActivity,
                "BillNegotiationPaymentInfo.View",
                lookupObject = BillNegotiationLookupObject(bill_name = name)
            )

        }
    }

    companion object {
        /**
         * A null stripeKey is accepted here, but onCreate sets up the payment screen only when the
         * key arrives non-null.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            requestData: String,
            stripeKey: String?,
            billerId: Int,
            billerName: String,
            billerNegotiationStatus: String,
            billerLogoUrl: String? = null
        ) {
            val intent = Intent(context, PaymentsActivity::class.java)
            intent.putExtra("requestData", requestData)
            intent.putExtra("stripeAPIkey", stripeKey)
            intent.putExtra("billerId", billerId)
            intent.putExtra("billerName", billerName)
            intent.putExtra("negotiationStatus", billerNegotiationStatus)
            intent.putExtra("billerLogoUrl", billerLogoUrl)
            // NEW_TASK lets callers start this screen from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun getTrackingScreenName() = "Bill_Negotiation_Payments_Activity"

}
