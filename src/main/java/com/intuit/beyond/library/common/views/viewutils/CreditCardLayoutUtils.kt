/*
 * Binds a credit card offer onto a card view holder for both carousel and marketplace screens.
 * Each public overload takes a different generated binding class, writes the offer and the
 * special-offer flag into it, and styles the special offer tag. It then hands the plain views to
 * one private routine. That routine loads the image, fills the benefit facts, and attaches click
 * handlers for apply, see-details, rates and fees, and dismiss. Each of those handlers tags its
 * tracking as CAROUSEL or MARKETPLACE from isCarousel. Views and callbacks are nullable, and a
 * null click target or callback skips its step.
 */
package com.intuit.beyond.library.common.views.viewutils

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils.setupBasedOnDesignStyle
import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBinding
import com.intuit.beyond.library.databinding.CreditCardRedesignViewHolderBinding
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.lorlemex.util.CommonUtil

/**
 * Common utils for binding credit card elements for both carousel and marketplace view holders. Adding <include> to layout files
 * allows us to access the views through the View Binding library without us having to directly pass or render those elements here.
 */

object CreditCardLayoutUtils {
    /**
     * Binds the benefit-box layout. Its body matches the redesign overload below except for the
     * binding type, so the two must be edited together to stay consistent. A null binding skips
     * only the data-binding writes, and the plain views are still wired by the shared routine.
     */
    fun bindCreditCardElements(
        context: Context,
        activity: FragmentActivity?,
        binding: CreditCardBenefitBoxViewHolderBinding?,
        offer: BUPOffer,
        ctaButton: Button?,
        seeDetailsButton: TextView?,
        ratesAndFees: TextView?,
        isRegisteredForCs: Boolean,
        index: Int,
        offerImage: ImageView?,
        factsContainer: LinearLayout?,
        specialOfferTag: SpecialOffer?,
        onDetailsClicked: OnDetailsClicked?,
        dismissIcon: ImageView?,
        onDismiss: OnDismiss?,
        totalOffers: Int? = null,
        @IdRes hostAppRootViewId: Int? = null,
        isCarousel: Boolean = false
    ) {
        binding?.offer = offer
        binding?.isRegisteredForCs = isRegisteredForCs
        // isNullOrBlank treats null, empty and whitespace-only text alike. For example, "  " shows
        // no tag, and specialOfferTag is not touched in that case.
        if (!offer.specialOfferText.isNullOrBlank()) {
            // Styling is delegated to the OfferLayoutUtils extension with the credit card
            // vertical. It receives isCarousel, index and totalOffers alongside the offer.
            specialOfferTag?.setupBasedOnDesignStyle(
                offer = offer,
                isCarousel = isCarousel,
                index = index,
                vertical = OfferVertical.CREDIT_CARD,
                totalOffers = totalOffers
            )
            binding?.showSpecialOffer = true
        } else {
            // The false branch is set explicitly so that a binding reused for a different offer
            // does not keep a true value left over from an earlier bind.
            binding?.showSpecialOffer = false
        }

        // bind generic credit card elements
        genericStyleBindCreditCardElements(
            context = context,
            activity = activity,
            offer = offer,
            ctaButton = ctaButton,
            seeDetailsButton = seeDetailsButton,
            ratesAndFees = ratesAndFees,
            isRegisteredForCs = isRegisteredForCs,
            index = index,
            offerImage = offerImage,
            factsContainer = factsContainer,
            onDetailsClicked = onDetailsClicked,
            dismissIcon = dismissIcon,
            onDismiss = onDismiss,
            totalOffers = totalOffers,
            hostAppRootViewId = hostAppRootViewId,
            isCarousel = isCarousel
        )
    }

    /**
     * Binding logic function for Cards that allows the View Binding library to access all elements without us having to pass
     * references to them here. This version specifically is for the Cards that have the Redesign Design style for the
     * Special Offer Tag.
     */
    fun bindCreditCardElements(
        context: Context,
        activity: FragmentActivity?,
        binding: CreditCardRedesignViewHolderBinding?,
        offer: BUPOffer,
        ctaButton: Button?,
        seeDetailsButton: TextView?,
        ratesAndFees: TextView?,
        isRegisteredForCs: Boolean,
        index: Int,
        offerImage: ImageView?,
        factsContainer: LinearLayout?,
        specialOfferTag: SpecialOffer?,
        onDetailsClicked: OnDetailsClicked?,
        dismissIcon: ImageView?,
        onDismiss: OnDismiss?,
        totalOffers: Int? = null,
        @IdRes hostAppRootViewId: Int? = null,
        isCarousel: Boolean = false
    ) {
        // Same steps as the benefit-box overload: the offer and the registration flag go into the
        // binding, then the special-offer flag is set from specialOfferText.
        binding?.offer = offer
        binding?.isRegisteredForCs = isRegisteredForCs
        if (!offer.specialOfferText.isNullOrBlank()) {
            specialOfferTag?.setupBasedOnDesignStyle(
                offer = offer,
                isCarousel = isCarousel,
                index = index,
                vertical = OfferVertical.CREDIT_CARD,
                totalOffers = totalOffers
            )
            binding?.showSpecialOffer = true
        } else {
            // Reset explicitly for the same reason as in the other overload, so a reused binding
            // never keeps a stale true.
            binding?.showSpecialOffer = false
        }

        // bind generic credit card elements
        genericStyleBindCreditCardElements(
            context = context,
            activity = activity,
            offer = offer,
            ctaButton = ctaButton,
            seeDetailsButton = seeDetailsButton,
            ratesAndFees = ratesAndFees,
            isRegisteredForCs = isRegisteredForCs,
            index = index,
            offerImage = offerImage,
            factsContainer = factsContainer,
            onDetailsClicked = onDetailsClicked,
            dismissIcon = dismissIcon,
            onDismiss = onDismiss,
            totalOffers = totalOffers,
            hostAppRootViewId = hostAppRootViewId,
            isCarousel = isCarousel
        )
    }

    /**
     * Generic binding logic that can be used for all Credit Card elements but requires the inputted elements NOT uses the
     * View Binding Library references, or <include> declarations.
     */
    private fun genericStyleBindCreditCardElements(
        context: Context,
        activity: FragmentActivity?,
        offer: BUPOffer,
        ctaButton: Button?,
        seeDetailsButton: TextView?,
        ratesAndFees: TextView?,
        isRegisteredForCs: Boolean,
        index: Int,
        offerImage: ImageView?,
        factsContainer: LinearLayout?,
        onDetailsClicked: OnDetailsClicked?,
        dismissIcon: ImageView?,
        onDismiss: OnDismiss?,
        totalOffers: Int?,
        @IdRes hostAppRootViewId: Int?,
        isCarousel: Boolean
    ) {
        // Image, facts and listeners are set again on every call. Because setOnClickListener
        // replaces any earlier listener, rebinding a recycled view drops the previous offer's
        // handlers.
        UiUtils.loadImage(context, offer.imageUrl, offerImage)
        // Computed once per bind and used twice. It is rendered into factsContainer just below and
        // captured by the see-details listener, so the details callback receives exactly the facts
        // that were shown.
        val benefitBoxFacts = OfferUtils.getBenefitBoxesFacts(
            context,
            offer,
            isRegisteredForCs,
            index,
            isCarousel,
            totalOffers
        )

        // The tracking feature follows isCarousel: true gives CAROUSEL, and false gives
        // MARKETPLACE. The same choice is repeated in each tracking call below.
        OfferLayoutUtils.setupOfferFacts(
            context = context,
            container = factsContainer,
            facts = benefitBoxFacts,
            benefitBoxMargins = DesignState.instance.benefitBoxMarginDimen,
            isCarousel = isCarousel,
            position = index,
            content = offer as UserContent,
            beaconingFeature = if (isCarousel) {
                BeaconingFeature.CAROUSEL
            } else {
                BeaconingFeature.MARKETPLACE
            },
            totalOffers = totalOffers
        )

        // bind Apply Now button
        ctaButton?.setOnClickListener {
            // Passes the nullable activity rather than context. The button's label is read when
            // the tap happens, not at bind time, so a label changed after binding is what gets
            // reported as uiObjectDetail.
            FragmentUtils.performOfferClick(
                context = activity,
                offer = offer,
                uiObject = SegmentEvent.UiObject.button,
                uiObjectDetail = (it as Button).text.toString(),
                index = index,
                rootView = hostAppRootViewId,
                vertical = SegmentEvent.VerticalName.credit_cards,
                totalOfferNumber = totalOffers,
                beaconingFeature = if (isCarousel) {
                    BeaconingFeature.CAROUSEL
                } else {
                    BeaconingFeature.MARKETPLACE
                },
                isCarousel = isCarousel
            )
        }

        // See Details in ViewAll page onClick
        seeDetailsButton?.setOnClickListener {
            // The engagement event is sent before the details callback runs. With a null
            // onDetailsClicked, a tap only sends this event.
            beaconEvent(
                context = context,
                userContent = offer,
                beaconingFeature = if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
                type = TrackEvent.TYPE.engage,
                position = index,
                totalOffers = totalOffers,
                vertical = SegmentEvent.VerticalName.credit_cards,
                uiObject = SegmentEvent.UiObject.link,
                uiObjectDetail = seeDetailsButton.text.toString()
            )
            // Receives the same offer, index and facts list captured at bind time, plus the
            // activity, which may be null.
            onDetailsClicked?.onDetailsClicked(offer, index, activity, benefitBoxFacts)
        }

        ratesAndFees?.setOnClickListener {
            // Opens the offer's rates-and-fees address first, then logs the tap with the link's
            // own text as the detail.
            CommonUtil.launchUrl(context, offer.ratesAndFees)

            beaconEvent(
                context = context,
                userContent = offer,
                beaconingFeature = if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
                type = TrackEvent.TYPE.engage,
                position = index,
                totalOffers = totalOffers,
                vertical = SegmentEvent.VerticalName.credit_cards,
                uiObject = SegmentEvent.UiObject.link,
                uiObjectDetail = (it as TextView).text.toString()
            )
        }

        dismissIcon?.setOnClickListener {
            // Only forwards offer, totalOffers and index, and any change to the list is up to the
            // OnDismiss implementation. With a null onDismiss, the tap does nothing.
            onDismiss?.onDismiss(offer, totalOffers, index)
        }
    }
}
