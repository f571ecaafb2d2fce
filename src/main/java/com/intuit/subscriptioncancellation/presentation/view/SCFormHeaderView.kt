/*
 * Builds a header row for a biller form that shows the biller's name and logo, plus a chevron that
 * triggers the hosting activity's back handling. The secondary constructor inflates the layout
 * into this view, fills in the name, and passes both logo views to
 * BillNegotiationUiUtils.setBillerLogo. It then assigns the shared companion id so the header can
 * be located later.
 */
package com.intuit.subscriptioncancellation.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.nordeLio.base.NordeLioBaseActivity

class SCFormHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleId: Int = 0,
) : LinearLayout(context, attrs, defStyleId) {
    companion object {
        /**
         * Generated once, when the companion is first loaded, so every header instance gets this
         * same id.
         */
        val vId = View.generateViewId()
    }

    /**
     * Delegates with only the activity, so attrs is null and the style is 0.
     */
    constructor(activity: NordeLioBaseActivity, billerName: String, billerLogoUrl: String? = null) : this(activity) {
        // attachToRoot is true, so the inflated children become children of this LinearLayout.
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.subscription_cancellation_form_header_view, this, true)
        val billerNameTextView = view.findViewById<TextView>(R.id.sc_biller_name)
        billerNameTextView.text = billerName
        BillNegotiationUiUtils.setBillerLogo(activity, billerLogoUrl, billerName,
            view.findViewById(R.id.sc_header_biller_logo), view.findViewById(R.id.sc_header_biller_logo_text))

        val headerChevron = view.findViewById<ImageView>(R.id.sc_header_chevron)
        // Routes the tap through onBackPressed, so the chevron acts like the system back action.
        headerChevron.setOnClickListener {
            activity.onBackPressed()
        }
        id = vId
    }
}
