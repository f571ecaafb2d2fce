/*
 * Binds an investment offer row by handing the offer, three views found once per holder, the index
 * and the total count to InvestmentLayoutUtil. A null offer skips binding and leaves the views as
 * they were.
 */
package com.intuit.beyond.library.marketplace.views.viewholders.legacy

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.views.viewutils.InvestmentLayoutUtil
import com.intuit.beyond.library.databinding.InvestmentViewHolderBinding
import com.intuit.beyond.library.marketplace.views.viewholders.OfferViewHolder

class InvestmentsViewHolder(
    var activity: FragmentActivity?,
    var binding: InvestmentViewHolderBinding
) : OfferViewHolder(binding.root) {

    /**
     * These are looked up at construction, so each bind reuses the same views instead of searching
     * the view tree again.
     */
    private val partnerLogo = itemView.findViewById<ImageView>(R.id.partner_logo)
    private val ctaButton = itemView.findViewById<Button>(R.id.cta_button)
    private val partnerDisclosure = itemView.findViewById<TextView>(R.id.partner_disclosure)
    override fun bindUI() {

        // The offer is copied to a local so the null check covers the exact value passed below.
        val offer: BUPOffer? = this.offer
        offer?.let {
            InvestmentLayoutUtil.bindInvestmentElements(
                itemView.context,
                activity,
                binding,
                offer,
                ctaButton,
                partnerDisclosure,
                partnerLogo,
                index,
                totalOffers = totalOffers
            )
        }
    }
}
