/*
 * Binds the redesigned offer-details layout by setting the offer and registration flag on the
 * binding, choosing how the special-offer tag is shown, and showing a partner-disclosure link that
 * opens a dialog. BaseDetailsFragment.updateUI calls setupBindings first and
 * setupPartnerDisclosure later, both after onCreateView has set binding, rootView and
 * specialOfferView.
 */
package com.intuit.beyond.library.common.views.fragments.mercury

import android.content.Context
import android.view.View
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils.setupBasedOnDesignStyle
import com.intuit.beyond.library.databinding.FragmentOfferDetailsRedesignBinding
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.getOfferVerticalFromSegmentVertical

class OfferDetailsFragment(isFromCarousel: Boolean = false): BaseDetailsFragment<FragmentOfferDetailsRedesignBinding>(isFromCarousel) {

    override val layoutId: Int = R.layout.fragment_offer_details_redesign

    override fun setupBindings(offer: BUPOffer, isRegisteredForCs: Boolean, isCarousel: Boolean, index: Int?, totalOfferNumber: Int?) {
        binding?.offer = offer
        binding?.isRegisteredForCs = isRegisteredForCs

        // A specialOffer object takes precedence over specialOfferText, which is used only when
        // not blank; showSpecialOffer is set to true in both of these cases even if
        // specialOfferView is null.
        if (offer.specialOffer != null) {
            specialOfferView?.setSpecialOfferTag(
                specialOfferTag = offer.specialOffer,
                index = index,
                content = offer as UserContent,
                beaconingFeature = if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
                totalOffers = totalOfferNumber,
                vertical = verticalName
            )
            binding?.showSpecialOffer = true
        } else if (!offer.specialOfferText.isNullOrBlank()) {
            specialOfferView?.setupBasedOnDesignStyle(
                offer = offer,
                isCarousel = isFromCarousel,
                index = index,
                vertical = getOfferVerticalFromSegmentVertical(verticalName),
                totalOffers = totalOfferNumber
            )
            binding?.showSpecialOffer = true
        } else {
            binding?.showSpecialOffer = false
        }
    }

    override fun setupPartnerDisclosure(context: Context, offer: BUPOffer) {
        val partnerDisclosure = rootView?.findViewById<TextView>(R.id.partner_disclosure)
        // The link is hidden for the credit_cards vertical or when there is no disclosure text to
        // show in the dialog.
        if (verticalName == SegmentEvent.VerticalName.credit_cards || offer.disclosureText.isNullOrBlank()) {
            partnerDisclosure?.visibility = View.GONE
        } else {
            // Visibility is set explicitly because an earlier call on the same view may have
            // hidden it.
            partnerDisclosure?.visibility = View.VISIBLE
            partnerDisclosure?.setOnClickListener {
                OfferLayoutUtils.showDialog(
                    context = context,
                    title = context.getString(R.string.offers_lib_partner_disclosure),
                    message = offer.disclosureText,
                    disclosureLinkText = partnerDisclosure.text.toString(),
                    index = index,
                    content = offer as UserContent,
                    beaconingFeature = if (isFromCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
                    totalOffers = totalOfferNumber,
                    vertical = verticalName
                )
            }
        }
    }
}
