/*
 * Builds one credit-card offer view for the carousel from a data-bound layout inflated against the
 * parent without being attached to it. The sub-views are looked up once at construction. render
 * hands them, with the offer, to CreditCardLayoutUtils for the shared binding, then adapts the
 * result for carousel use: margins removed, heights stretched and the terms section switched to
 * its inner form. Each call to render rebinds and returns the same rootView, so one instance holds
 * one rendered card at a time.
 */
package com.intuit.beyond.library.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.OnDetailsClicked
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.CreditCardLayoutUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.util.safeLet

class CarouselCreditCardView(
    var activity: FragmentActivity?,
    var parent: ViewGroup?,
    var onDetailsClicked: OnDetailsClicked?,
    @IdRes var hostAppRootViewId: Int? = null
) {

    /**
     * Inflated with attachToRoot false, so the caller decides where rootView is added, and parent
     * only supplies the context and layout params.
     */
    var binding: CreditCardBenefitBoxViewHolderBinding? =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent?.context),
            R.layout.credit_card_benefit_box_view_holder,
            parent,
            false
        )

    var rootView: ViewGroup? = binding?.root as ViewGroup

    private var cardView: CardView? = rootView?.findViewById(R.id.credit_card_offer_root)
    private var ctaButton: Button? = rootView?.findViewById(R.id.cta_button)
    private var seeDetailsButton: TextView? = rootView?.findViewById(R.id.see_details_button)
    private var ratesAndFees: TextView? = rootView?.findViewById(R.id.rates_and_fees_label)
    private var offerImage: ImageView? = rootView?.findViewById(R.id.offer_image)
    private var factsContainer: LinearLayout? = rootView?.findViewById(R.id.fact_grid_container)
    /**
     * The terms text is looked up inside the inner terms block, whose visibility render sets per
     * offer.
     */
    private var termsText: TextView? =
        rootView?.findViewById<ViewGroup>(R.id.terms_and_fees_inner)?.findViewById(R.id.terms_apply_text)
    private var specialOfferTag: SpecialOffer? = rootView?.findViewById(R.id.special_offer_tag)

    fun render(
        offer: BUPOffer?,
        isRegisteredForCs: Boolean = false,
        position: Int,
        totalOffers: Int?
    ): View? {
        // Binding and the carousel adjustments run only when offer and parent are both non-null;
        // otherwise rootView is returned as inflated or as last rendered.
        safeLet(offer, parent) { safeOffer, safeParent ->
            CreditCardLayoutUtils.bindCreditCardElements(
                safeParent.context, activity, binding, safeOffer,
                ctaButton, seeDetailsButton, ratesAndFees, isRegisteredForCs,
                position, offerImage, factsContainer, specialOfferTag, onDetailsClicked,
                SegmentEvent.UiObject.carousel,
                SegmentEvent.ScreenName.carousel,
                SegmentEvent.EventSenderName.carousel, totalOffers,
                hostAppRootViewId,
                true
            )
            // isCarousel is a variable of this binding, so layout expressions that use it see
            // carousel mode.
            binding?.isCarousel = true

            cardView?.let {
                UiUtils.setStartMargin(it, 0f)
                UiUtils.setEndMargin(it, 0f)
                UiUtils.setBottomMargin(it, 0f)
                UiUtils.setTopMargin(it, 0f)
                // With the margins zeroed, compat padding gives the card's shadow room inside its
                // own bounds.
                it.useCompatPadding = true
                // Inside apply, paddingRight and paddingBottom are the terms text's own, while
                // it.paddingStart is the card's, read after compat padding is enabled, so the
                // text's start inset follows the card's.
                termsText?.apply { setPadding(it.paddingStart, 0, paddingRight, paddingBottom) }
            }

            val benefitBoxWrapper = rootView?.findViewById<ConstraintLayout>(R.id.content_wrapper)
            val innerBenefitBoxWrapper =
                rootView?.findViewById<LinearLayout>(R.id.credit_card_offer_container)
            rootView?.let { UiUtils.setBottomMargin(it, 0f) }
            // Every level from the root down to the inner offer container is set to MATCH_PARENT,
            // so the card fills whatever height its host gives it.
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, rootView)
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, cardView)
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, benefitBoxWrapper)
            UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, innerBenefitBoxWrapper)

            // The outer terms block is always hidden here; the inner one, inside the card, shows
            // only when shouldShowTermsAndFeesText allows it for this carousel offer.
            rootView?.findViewById<ViewGroup>(R.id.terms_and_fees_outer)
                ?.visibility = View.GONE

            rootView?.findViewById<ViewGroup>(R.id.terms_and_fees_inner)?.visibility =
                if (CreditCardLayoutUtils.shouldShowTermsAndFeesText(
                        isCarousel = true,
                        creditCardOffer = safeOffer
                    )
                ) View.VISIBLE else View.GONE
        }
        return rootView
    }
}
