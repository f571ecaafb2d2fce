/*
 * Binds one offer into a list card. The card's child views are looked up once, when the holder is
 * built. bindUI hands those views, the offer, its index, vertical and total count to a shared loan
 * layout helper, then applies the floating elevation style to the card. Unlike the credit-card
 * holder, it has no compare controls and no margin or terms-and-fees handling.
 */
package com.intuit.beyond.library.marketplace.views.viewholders.mercury

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.LoanLayoutUtil
import com.intuit.beyond.library.databinding.GenericMercuryViewHolderBinding
import com.intuit.beyond.library.marketplace.views.viewholders.OfferViewHolder
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.lorlemex.util.ui.UiUtils

class GenericOfferViewHolder(
    var activity: FragmentActivity?,
    var binding: GenericMercuryViewHolderBinding,
) : OfferViewHolder(binding.root) {

    /**
     * Looked up once from the inflated layout and reused on every bind, not searched again each
     * time.
     */
    private val partnerLogo = itemView.findViewById<ImageView>(R.id.partner_logo)
    private val ctaButton = itemView.findViewById<Button>(R.id.cta_button)
    private val partnerDisclosure = itemView.findViewById<TextView>(R.id.partner_disclosure)
    private val detailsContainer = itemView.findViewById<LinearLayout>(R.id.details_container)
    private val factsContainer = itemView.findViewById<LinearLayout>(R.id.fact_grid_container)
    private val specialOfferTag = itemView.findViewById<SpecialOffer>(R.id.special_offer_tag)
    private val detailsLink = itemView.findViewById<TextView>(R.id.see_details_button)


    override fun bindUI() {

        // With no offer set, nothing is rebound, so the views keep whatever they showed before.
        offer?.let { offer ->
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
                specialOfferTag,
                detailsLink,
                null,
                null,
                index,
                offerVertical,
                totalOffers,
                this,
                null,
                false
            )
            // The card is found by id on each bind, not cached, and the style is applied after the
            // helper has finished filling the card.
            UiUtils.setFloatingCardElevationStyle(
                itemView.findViewById<CardView>(R.id.card_view),
                itemView.context
            )
        }
    }
}
