/*
 * Renders a credit-card offer as one carousel page. render passes the offer and the view
 * references inherited from CarouselCreditCard to CreditCardLayoutUtils.bindCreditCardElements,
 * then adjusts the card's spacing and height for the carousel. It zeroes the card margins, turns
 * on compat padding, and stretches every layer from root to offer container to its parent's
 * height. The outer terms-and-fees block is always hidden, and the inner one follows
 * OfferUtils.shouldShowTermsAndFeesText. The same rootView is returned whether or not binding ran.
 */
package com.intuit.beyond.library.carousel.views.legacy

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.views.CarouselCreditCard
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.views.viewutils.CreditCardLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBinding
import com.lorlemex.util.safeLet

/**
 * activity and hostAppRootViewId go unchanged to the binding helper, while parent supplies the
 * Context and is also handed to the base class.
 */
internal class CarouselCreditCardView(
    var activity: FragmentActivity?,
    var parent: ViewGroup?,
    private var onDetailsClicked: OnDetailsClicked?,
    @IdRes var hostAppRootViewId: Int? = null
) : CarouselCreditCard<CreditCardBenefitBoxViewHolderBinding>(parent) {

    override fun render(
        offer: BUPOffer?,
        isRegisteredForCs: Boolean,
        position: Int,
        totalOffers: Int?
    ): View? {
        // The block receives offer and parent as non-null values, so _parent.context needs no null
        // check; if safeLet does not run it, nothing below is applied.
        safeLet(offer, parent) { _offer, _parent ->
            CreditCardLayoutUtils.bindCreditCardElements(
                _parent.context,
                activity,
                binding,
                _offer,
                ctaButton,
                seeDetailsButton,
                ratesAndFees,
                isRegisteredForCs,
                position,
                offerImage,
                factsContainer,
                specialOfferTag,
                onDetailsClicked,
                null,
                null,
                totalOffers,
                hostAppRootViewId,
                true
            )
            // Set after the helper has filled the binding; a null binding skips it.
            binding?.isCarousel = true
            // With all four margins at zero, the carousel's own padding decides where the card
            // sits, and compat padding reserves room inside the card for its shadow.
            cardView?.let { cardView ->
                UiUtils.setStartMargin(cardView, 0f)
                UiUtils.setEndMargin(cardView, 0f)
                UiUtils.setBottomMargin(cardView, 0f)
                UiUtils.setTopMargin(cardView, 0f)
                cardView.setUseCompatPadding(true)
                // Left padding takes the card's start padding and top padding is cleared, while
                // right and bottom are kept, e.g. a card with 12px start padding gives the terms
                // text 12px on the left.
                termsText?.let { termsText ->
                    termsText.setPadding(
                        cardView.paddingStart,
                        0,
                        termsText.paddingRight,
                        termsText.paddingBottom
                    )
                }
            }
            // Both lookups go through rootView, so they yield null when rootView is null or the id
            // is absent, and setViewHeight receives those nulls below.
            val contentView: ConstraintLayout? = rootView?.findViewById(R.id.content_wrapper)
            val container: LinearLayout? = rootView?.findViewById(R.id.credit_card_offer_container)

            rootView?.let { UiUtils.setBottomMargin(it, 0f) }
            // MATCH_PARENT on each layer makes the page fill the carousel item's height instead of
            // wrapping its content.
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, rootView)
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, cardView)
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView)
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, container)
            rootView?.findViewById<ViewGroup>(R.id.terms_and_fees_outer)?.visibility =
                View.GONE
            rootView?.findViewById<ViewGroup>(R.id.terms_and_fees_inner)
                ?.visibility = if (OfferUtils.shouldShowTermsAndFeesText(true, _offer)) View.VISIBLE else View.GONE
        }
        // Returned even when binding was skipped, so callers may get an unbound view or null.
        return rootView
    }
}
