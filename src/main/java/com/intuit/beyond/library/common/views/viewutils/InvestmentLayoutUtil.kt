/*
 * Binds an investment offer onto its view holder. The public method stores the offer in the
 * generated binding, then a private routine loads the partner logo and wires the apply button and
 * the partner disclosure link. Unlike the credit card binder, it has no carousel mode, so every
 * tracking call here is tagged MARKETPLACE with the investments vertical.
 */
package com.intuit.beyond.library.common.views.viewutils

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.databinding.InvestmentViewHolderBinding
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature

object InvestmentLayoutUtil {

    /**
     * Investment marketplace only has one template so we dont need the second bind function with the Migrated layout
     * <include>s like the other verticals.
     */
    fun bindInvestmentElements(
        context: Context,
        activity: FragmentActivity?,
        binding: InvestmentViewHolderBinding?,
        offer: BUPOffer,
        ctaButton: Button?,
        partnerDisclosure: TextView?,
        partnerLogo: ImageView?,
        index: Int,
        totalOffers: Int? = null,
        @IdRes hostAppRootViewId: Int? = null
    ) {
        // Only the offer goes into the binding, with no special-offer or registration flag. A null
        // binding skips just this write, and the views are still wired.
        binding?.offer = offer

        genericInvestmentElements(
            context = context,
            activity = activity,
            offer = offer,
            ctaButton = ctaButton,
            partnerDisclosure = partnerDisclosure,
            partnerLogo = partnerLogo,
            index = index,
            totalOffers = totalOffers,
            hostAppRootViewId = hostAppRootViewId
        )
    }

    /**
     * Works on plain views only. A null logo is passed through to loadImage, and a null button or
     * disclosure view gets no listener.
     */
    private fun genericInvestmentElements(
        context: Context,
        activity: FragmentActivity?,
        offer: BUPOffer,
        ctaButton: Button?,
        partnerDisclosure: TextView?,
        partnerLogo: ImageView?,
        index: Int,
        totalOffers: Int?,
        @IdRes hostAppRootViewId: Int?
    ) {
        // load partner logo
        UiUtils.loadImage(context, offer.imageUrl, partnerLogo)

        // ctaButton onClick
        ctaButton?.setOnClickListener {
            // Reads the button's current label when tapped and reports it as the detail. The
            // activity, which may be null, is passed as the click context.
            FragmentUtils.performOfferClick(
                context = activity,
                offer = offer,
                uiObject = SegmentEvent.UiObject.button,
                uiObjectDetail = ctaButton.text.toString(),
                index = index,
                rootView = hostAppRootViewId,
                vertical = SegmentEvent.VerticalName.investments,
                totalOfferNumber = totalOffers,
                beaconingFeature = BeaconingFeature.MARKETPLACE
            )
        }

        partnerDisclosure?.setOnClickListener {
            // Opens a dialog titled with the partner-disclosure string resource and showing
            // offer.disclosureText. The link's own text, index, totalOffers and the vertical are
            // passed along with the offer for tracking.
            OfferLayoutUtils.showDialog(
                context = context,
                title = context.getString(R.string.offers_lib_partner_disclosure),
                message = offer.disclosureText,
                disclosureLinkText = partnerDisclosure.text.toString(),
                index = index,
                content = offer,
                beaconingFeature = BeaconingFeature.MARKETPLACE,
                totalOffers = totalOffers,
                vertical = SegmentEvent.VerticalName.investments
            )
        }
    }
}
