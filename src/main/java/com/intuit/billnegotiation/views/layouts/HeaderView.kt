/*
 * Shows a biller's name and logo in a header bar whose subtitle opens the takeover screen and
 * whose chevron triggers back navigation. The three standard constructors chain down to
 * LinearLayout. The activity constructor reuses that chain, then inflates the layout into this
 * view, fills its child views and wires the click listeners.
 */
package com.intuit.billnegotiation.views.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.billnegotiation.views.activities.TakeoverActivity
import com.nordeLio.base.NordeLioBaseActivity

class HeaderView : LinearLayout{
    companion object {
        /**
         * Created once when the companion object loads, so every header built by the activity
         * constructor is given this same id.
         */
        val vId = View.generateViewId()
    }

    constructor(context: Context): this(context, null)
    constructor(context: Context,
                attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleId: Int) : super(context, attrs, defStyleId)

    constructor(activity: NordeLioBaseActivity,
                billerName: String,
                billerLogoUrl: String? = null) : this(
            activity,
            null
    ){
        // Passing true attaches the layout's children to this view, so the returned view is this
        // header itself.
        val view = LayoutInflater.from(activity).inflate(R.layout.bill_negotiation_header_view, this, true)

        val billerNameTextView = view.findViewById<TextView>(R.id.bill_negotiation_biller_name)

        billerNameTextView.text = billerName

        val bnHeaderBillerLogo = view.findViewById<ImageView>(R.id.bn_header_biller_logo)
        val bnHeaderBillerLogoText = view.findViewById<TextView>(R.id.bn_header_biller_logo_text)
        // Both the image view and the text view are passed in with the logo URL, which may be
        // null.
        BillNegotiationUiUtils.setBillerLogo(activity, billerLogoUrl, billerName, bnHeaderBillerLogo, bnHeaderBillerLogoText)
        view.findViewById<TextView>(R.id.bill_negotiation_header_subtitle)
                .setOnClickListener {
                    TakeoverActivity.startActivity(activity, true)
                }
        view.findViewById<ImageView>(R.id.bill_negotiation_header_chevron)
                .setOnClickListener {
                    activity.onBackPressed()
                }
        id = vId
    }
}
