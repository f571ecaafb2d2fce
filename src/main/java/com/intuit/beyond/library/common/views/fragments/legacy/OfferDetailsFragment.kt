/*
 * Binds an offer to the details layout and decides how its special-offer area appears. There are
 * three cases, checked in order: a structured specialOffer, then non-blank specialOfferText, and
 * otherwise the area is hidden. For the first two cases, isCarousel selects the carousel or
 * marketplace beaconing context, and index and total counts are passed through.
 */
package com.intuit.beyond.library.common.views.fragments.legacy

import android.content.Context
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.views.fragments.mercury.BaseDetailsFragment
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.databinding.FragmentOfferDetailsBinding
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.getOfferVerticalFromSegmentVertical

class OfferDetailsFragment : BaseDetailsFragment<FragmentOfferDetailsBinding>() {
    override val layoutId: Int = R.layout.fragment_offer_details
    override fun setupBindings(
            offer: BUPOffer,
            isRegisteredForCs: Boolean,
            isCarousel: Boolean,
            index: Int?,
            totalOfferNumber: Int?
    ) {
        binding?.offer = offer
        binding?.isRegisteredForCs = isRegisteredForCs
        // specialOffer takes precedence, so any specialOfferText is ignored whenever specialOffer
        // is non-null.
        if (offer.specialOffer != null){
            specialOfferView?.let {
                // verticalName is passed unchanged here, whereas the text-based branch converts it
                // first.
                it.setSpecialOfferTag(offer.specialOffer, index = index, content = offer, beaconingFeature = if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE, totalOffers = totalOfferNumber, vertical =verticalName)
            }
            binding?.showSpecialOffer = true
        } else if (!offer.specialOfferText.isNullOrBlank()) {
            specialOfferView?.let {
                with(OfferLayoutUtils) { it.setupBasedOnDesignStyle(offer, isCarousel =isCarousel, index = index, vertical= getOfferVerticalFromSegmentVertical(verticalName), totalOffers = totalOfferNumber) }
            }
            binding?.showSpecialOffer = true
        } else {
            // Setting the flag explicitly to false stops a true value from an earlier call from
            // persisting on the same binding.
            binding?.showSpecialOffer = false
        }
    }
    override fun setupPartnerDisclosure(context: Context, offer: BUPOffer) {
    }
}
