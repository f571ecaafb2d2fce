/*
 * Binds one investment offer row: the logo, call-to-action button and disclosure views are looked
 * up once when the holder is created, and bindUI passes them, with the binding, the offer's index
 * and total count, to InvestmentLayoutUtil under marketplace tracking names.
 */
package com.intuit.beyond.library.offersTab

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.InvestmentViewHolderBinding
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.InvestmentLayoutUtil

class InvestmentsViewHolder(var activity: FragmentActivity?, var binding: InvestmentViewHolderBinding) :
    OfferViewHolder(binding.root) {

    private val partnerLogo: ImageView = itemView.findViewById(R.id.partner_logo)

    private val ctaButton: Button = itemView.findViewById(R.id.cta_button)
    private val partnerDisclosure: TextView = itemView.findViewById(R.id.partner_disclosure)

    override fun bindUI() {
        // With no offer set nothing is bound and the views are left untouched.
        offer?.let {
            InvestmentLayoutUtil.bindInvestmentElements(
                this.itemView.context, activity, binding, it, ctaButton, partnerDisclosure, partnerLogo,
                index, SegmentEvent.UiObject.marketplace, SegmentEvent.ScreenName.marketplace, SegmentEvent.EventSenderName.marketplace, totalOffers
            )
        }
    }


}
