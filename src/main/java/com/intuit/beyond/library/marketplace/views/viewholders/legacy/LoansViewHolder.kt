/*
 * Binds a loan offer row. bindUI passes the offer, five views found once per holder, the index,
 * offerVertical and the total count to LoanLayoutUtil, which fills in the row. With a null offer
 * nothing is bound, and a recycled row keeps its earlier content.
 */
package com.intuit.beyond.library.marketplace.views.viewholders.legacy

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.views.viewutils.LoanLayoutUtil
import com.intuit.beyond.library.databinding.LoansViewHolderBinding
import com.intuit.beyond.library.marketplace.views.viewholders.OfferViewHolder

class LoansViewHolder(
    var activity: FragmentActivity?,
    var binding: LoansViewHolderBinding
) : OfferViewHolder(binding.root) {

    private val partnerLogo = itemView.findViewById<ImageView>(R.id.partner_logo)
    private val ctaButton = itemView.findViewById<Button>(R.id.cta_button)
    private val partnerDisclosure = itemView.findViewById<TextView>(R.id.partner_disclosure)
    /**
     * detailsContainer and factsContainer are separate LinearLayouts, passed to LoanLayoutUtil as
     * two distinct arguments.
     */
    private val detailsContainer = itemView.findViewById<LinearLayout>(R.id.details_container)
    private val factsContainer = itemView.findViewById<LinearLayout>(R.id.fact_grid_container)

    override fun bindUI() {
        val offer: BUPOffer? = this.offer
        offer?.let {
            // offerVertical goes in unchanged, whereas GenericOfferViewHolder converts it with
            // getOfferVerticalFromSegmentVertical first. Two null arguments fill parameters that
            // this holder does not supply.
            LoanLayoutUtil.bindLoanElements(
                itemView.context,
                activity,
                binding,
                offer,
                ctaButton,
                partnerDisclosure,
                partnerLogo,
                detailsContainer,
                factsContainer,
                null,
                null,
                index,
                offerVertical,
                totalOffers = totalOffers
            )
        }
    }
}
