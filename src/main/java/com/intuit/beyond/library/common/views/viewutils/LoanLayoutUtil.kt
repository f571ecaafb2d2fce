/*
 * Binds a loan offer to the views of an offer card: it fills the partner logo, the bullet text and
 * the benefit facts, and wires the click handlers that record tracking events and act on the
 * offer. It has two public entry points, one for each data-binding type, and both pass their work
 * to a shared private routine. Every call re-sets each listener, so a view holder can be bound to
 * another offer without leftover handlers. All the views and callbacks are nullable, and any
 * missing view is skipped.
 */
package com.intuit.beyond.library.common.views.viewutils

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.databinding.GenericMercuryViewHolderBinding
import com.intuit.beyond.library.databinding.LoansViewHolderBinding
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.getOfferVerticalFromSegmentVertical
import com.lorlemex.util.ui.PixelUtils

/**
 * Holds no state, so both overloads can be called from any view holder.
 */
object LoanLayoutUtil {

    /**
     * Binds the simpler loan card, with no special offer banner and no read-more link. It never
     * passes isCarousel, so the shared routine uses its default of false and every event from this
     * card is reported under MARKETPLACE.
     */
    fun bindLoanElements(
        context: Context,
        activity: FragmentActivity?,
        binding: LoansViewHolderBinding?,
        offer: BUPOffer,
        ctaButton: Button?,
        partnerDisclosure: TextView?,
        partnerLogo: ImageView?,
        detailsContainer: LinearLayout?,
        factsContainer: LinearLayout?,
        dismissIcon: ImageView?,
        onDismiss: OnDismiss?,
        index: Int,
        verticalName: SegmentEvent.VerticalName?,
        totalOffers: Int? = null,
        @IdRes hostAppRootViewId: Int? = null
    ) {
        // Gives the generated binding the offer so that the layout's binding expressions can read
        // it before the views are wired.
        binding?.offer = offer
        genericStyleBindLoansElements(
            context,
            activity,
            offer,
            ctaButton,
            partnerDisclosure,
            partnerLogo,
            detailsContainer,
            factsContainer,
            dismissIcon,
            onDismiss,
            index,
            verticalName,
            totalOffers,
            hostAppRootViewId,
        )
    }

    /**
     * Binds the generic card: it sets the banner flag on the binding, runs the shared binding,
     * then shows and wires the read-more link.
     */
    fun bindLoanElements(
        context: Context,
        activity: FragmentActivity?,
        binding: GenericMercuryViewHolderBinding?,
        offer: BUPOffer,
        ctaButton: Button?,
        partnerDisclosure: TextView?,
        partnerLogo: ImageView?,
        detailsContainer: LinearLayout?,
        factsContainer: LinearLayout?,
        specialOffer: SpecialOffer?,
        readMoreLink: TextView?,
        dismissIcon: ImageView?,
        onDismiss: OnDismiss?,
        index: Int,
        verticalName: SegmentEvent.VerticalName?,
        totalOffers: Int? = null,
        onDetailsClicked: OnDetailsClicked? = null,
        @IdRes hostAppRootViewId: Int? = null,
        isCarousel: Boolean = false
    ) {
        binding?.offer = offer

        // The special offer banner is shown only when the offer carries non-blank text
        if (!offer.specialOfferText.isNullOrBlank()) {
            // The extension setupBasedOnDesignStyle is declared inside OfferLayoutUtils, so the
            // with block puts it in scope on the smart-cast specialOffer.
            specialOffer?.let {
                with(OfferLayoutUtils) { specialOffer.setupBasedOnDesignStyle(offer, isCarousel, index, getOfferVerticalFromSegmentVertical(
                        verticalName
                    ), totalOffers
                ) }
            }
            // The flag is set in both branches, so a recycled binding never keeps the banner from
            // an earlier offer.
            binding?.showSpecialOffer = true
        } else {
            binding?.showSpecialOffer = false
        }

        // Computed once and captured by the read-more click handler below, so the details callback
        // gets the same boxes that the shared routine draws as facts.
        val benefitBoxes = OfferUtils.getDefaultBenefitBoxes(offer)
        genericStyleBindLoansElements(
            context,
            activity,
            offer,
            ctaButton,
            partnerDisclosure,
            partnerLogo,
            detailsContainer,
            factsContainer,
            dismissIcon,
            onDismiss,
            index,
            verticalName,
            totalOffers,
            hostAppRootViewId,
            isCarousel
        )

        // The link is hidden with GONE, not INVISIBLE, so it takes no space when the offer has no
        // full details.
        val showFullDetails = OfferUtils.shouldShowFullDetailsLink(offer)

        readMoreLink?.visibility = if (showFullDetails) View.VISIBLE else View.GONE

        // The listener is set even when the link is hidden.
        readMoreLink?.setOnClickListener {
            beaconEvent(context,
                offer,
                if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
                TrackEvent.TYPE.engage,
                index,
                totalOffers,
                verticalName,
                SegmentEvent.UiObject.link,
                readMoreLink.text.toString()
            )
            // The engage beacon fires before this callback. With no callback, the click is only
            // tracked.
            onDetailsClicked?.onDetailsClicked(offer, index, activity, benefitBoxes)
        }
    }

    /**
     * Shared by both overloads. The feature sent with every event is chosen the same way each
     * time: CAROUSEL when isCarousel is true, otherwise MARKETPLACE.
     */
    private fun genericStyleBindLoansElements(
        context: Context,
        activity: FragmentActivity?,
        offer: BUPOffer,
        ctaButton: Button?,
        partnerDisclosure: TextView?,
        partnerLogo: ImageView?,
        detailsContainer: LinearLayout?,
        factsContainer: LinearLayout?,
        dismissIcon: ImageView?,
        onDismiss: OnDismiss?,
        index: Int,
        verticalName: SegmentEvent.VerticalName?,
        totalOffers: Int? = null,
        @IdRes hostAppRootViewId: Int? = null,
        isCarousel: Boolean = false
    ) {
        UiUtils.loadImage(context, offer.imageUrl, partnerLogo)

        // The text size is read as pixels from a dimension resource and turned into sp before it
        // is passed to the bullet setup.
        val bulletDefaultTextSize = context.resources?.getDimensionPixelSize(R.dimen.offers_lib_default_text_size)
        OfferUtils.setupOfferBullets(
            context,
            detailsContainer,
            offer.offerText,
            PixelUtils.pixelsToSp(context, bulletDefaultTextSize),
            maxToShow = 3
        )

        OfferLayoutUtils.setupOfferFacts(
            context, factsContainer, OfferUtils.getDefaultBenefitBoxes(
                offer
            ),
            DesignState.instance.benefitBoxMarginDimen, isCarousel, index, offer,
            if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE, totalOffers
        )

        // The button's current text is read when it is clicked, not when it is bound, so the label
        // sent with the click matches what the user saw.
        ctaButton?.setOnClickListener {
            FragmentUtils.performOfferClick(
                activity,
                offer,
                SegmentEvent.UiObject.button,
                ctaButton.text.toString(),
                index,
                hostAppRootViewId,
                verticalName,
                totalOffers,
                if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
                isCarousel,
            )
        }

        // The dialog uses the offer's disclosure text as its body, and the link's own label goes
        // with the tracking data.
        partnerDisclosure?.setOnClickListener {
            OfferLayoutUtils.showDialog(
                context,
                context.getString(R.string.offers_lib_partner_disclosure),
                offer.disclosureText,
                partnerDisclosure.text.toString(),
                index,
                offer,
                if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
                totalOffers,
                verticalName
            )
        }

        // The icon is made visible only when a dismiss handler exists. Otherwise its visibility
        // stays as the layout set it.
        onDismiss?.let {
            dismissIcon?.visibility = View.VISIBLE
        }

        // This listener is attached whether or not a handler exists. With a null onDismiss, a
        // click does nothing.
        dismissIcon?.setOnClickListener {
            onDismiss?.onDismiss(offer, totalOffers, index)
        }
    }
}
