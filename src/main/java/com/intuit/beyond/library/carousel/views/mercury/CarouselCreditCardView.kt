/*
 * Renders a credit-card offer as a carousel card, building on the views and binding that the
 * CarouselCreditCard base class supplies. render first hands the offer, those views and the
 * callbacks to CreditCardLayoutUtils.bindCreditCardElements, then applies carousel-only layout:
 * zero margins, full-height views, terms visibility and elevation. The layout steps come after
 * binding, so they win over any layout the binder sets on the same views.
 */
package com.intuit.beyond.library.carousel.views.mercury

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.views.CarouselCreditCard
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.views.viewutils.CreditCardLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.databinding.CreditCardRedesignViewHolderBinding
import com.lorlemex.util.safeLet

internal class CarouselCreditCardView(
    var activity: FragmentActivity?,
    var parent: ViewGroup?,
    private var onDetailsClicked: OnDetailsClicked?,
    private var onDismiss: OnDismiss?,
    @IdRes var hostAppRootViewId: Int? = null
) : CarouselCreditCard<CreditCardRedesignViewHolderBinding>(parent) {

    override fun render(
        offer: BUPOffer?,
        isRegisteredForCs: Boolean,
        position: Int,
        totalOffers: Int?
    ): View? {

        // The block gets the offer and parent as non-null values (parentView.context is used
        // unchecked); if either is null, nothing is bound or adjusted and rootView is returned as
        // it is.
        offer.safeLet(parent) { currentOffer, parentView ->

           CreditCardLayoutUtils.bindCreditCardElements(
                parentView.context,
                activity,
                binding,
                currentOffer,
                ctaButton,
                seeDetailsButton,
                ratesAndFees,
                isRegisteredForCs,
                position,
                offerImage,
                factsContainer,
                specialOfferTag,
                onDetailsClicked,
                dismissIcon,
                onDismiss,
                totalOffers,
               hostAppRootViewId,
               true
            )

            //  carousel specific values

            binding?.isCarousel = true
            // The card keeps no margin on any side, so its edges line up with the carousel slot.
            cardView?.run {
                UiUtils.setStartMargin(this,0f)
                UiUtils.setEndMargin(this,0f)
                UiUtils.setBottomMargin(this,0f)
                UiUtils.setTopMargin(this,0f)
                // start padding follows the card, the other paddings stay the text's own
                termsText?.let { it.setPadding(paddingStart,0,it.paddingRight,it.paddingBottom) }
            }

            // Both containers are found by id under rootView and may be null; the nullable results
            // go straight into the UiUtils calls.
            val contentWrapper = rootView?.findViewById<ConstraintLayout>(R.id.content_wrapper)
            val creditCardOfferContainer = rootView?.findViewById<LinearLayout>(R.id.credit_card_offer_container)
            // Both the offer container and the root lose their bottom margin, so no gap is left
            // under the card.
            UiUtils.setBottomMargin(creditCardOfferContainer,0f)
            rootView?.let { UiUtils.setBottomMargin(it,0f) }
            // Setting root, card, wrapper and offer container to MATCH_PARENT in turn stretches
            // every level to the slot's full height, since any level left shorter would cap the
            // ones inside it.
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT,rootView)
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, cardView)
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentWrapper)
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, creditCardOfferContainer)
            // The outer terms block is always hidden. The inner one is shown only when
            // OfferUtils.shouldShowTermsAndFeesText, called with true and this offer, returns
            // true.
            rootView?.findViewById<ViewGroup>(R.id.terms_and_fees_outer)?.visibility=View.GONE
            rootView?.findViewById<ViewGroup>(R.id.terms_and_fees_inner)?.visibility = if(OfferUtils.shouldShowTermsAndFeesText(true,currentOffer)) View.VISIBLE else View.GONE
            // Elevation is applied last, after all layout changes to cardView.
            com.lorlemex.util.ui.UiUtils.setFloatingCardElevationStyle(cardView, parentView.context)
        }
        // The same rootView is returned whether or not the block ran, so a null offer or parent
        // still yields the unbound view.
        return rootView
    }
}
