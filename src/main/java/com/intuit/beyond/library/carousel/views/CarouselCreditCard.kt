/*
 * Base for carousel credit-card views. Construction inflates a data-binding layout whose id is
 * read from DesignState and caches the card's child views in nullable fields. Subclasses then
 * implement render to fill those views for one offer and return the view. The fields are filled in
 * init, before any subclass render call can read them.
 */
package com.intuit.beyond.library.carousel.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.google.android.material.card.MaterialCardView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.prequal.views.card.SpecialOffer

abstract class CarouselCreditCard<T : ViewDataBinding>(viewGroup: ViewGroup?) {
    var binding: T? = null
    var rootView: ViewGroup? = null
    var cardView: MaterialCardView? = null
    var ctaButton: Button? = null
    var seeDetailsButton: TextView? = null
    var ratesAndFees: TextView? = null
    var offerImage: ImageView? = null
    var factsContainer: LinearLayout? = null
    var termsText: TextView? = null
    var specialOfferTag: SpecialOffer? = null
    var dismissIcon: ImageView? = null

    init {
        // The layout id is read from DesignState at construction time. With attach set to false,
        // the parent only supplies layout params, so the caller must add the view to a parent
        // itself.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup?.context),
            DesignState.instance.ccLayoutId,
            viewGroup,
            false
        )

        // The layout's root must be a ViewGroup, because the non-nullable cast fails for any other
        // root.
        rootView = binding?.root as ViewGroup
        // findViewById returns null when the layout has no view with that id, so any of these
        // fields may stay null and render code must allow for it.
        cardView = rootView?.findViewById(R.id.credit_card_offer_root)
        ctaButton = rootView?.findViewById(R.id.cta_button)
        seeDetailsButton = rootView?.findViewById(R.id.see_details_button)
        ratesAndFees = rootView?.findViewById(R.id.rates_and_fees_label)
        offerImage = rootView?.findViewById(R.id.offer_image)
        factsContainer = rootView?.findViewById(R.id.fact_grid_container)
        // The terms text is looked up only inside terms_and_fees_inner, so a terms_apply_text view
        // outside that container is never picked up.
        termsText =
            rootView?.findViewById<ViewGroup>(R.id.terms_and_fees_inner)?.findViewById(
                R.id.terms_apply_text
            )
        specialOfferTag = rootView?.findViewById(R.id.special_offer_tag)
        dismissIcon = rootView?.findViewById(R.id.dismiss_icon)
    }

    /**
     * isRegisteredForCs defaults to false, so callers may omit it.
     */
    abstract fun render(
        offer: BUPOffer?,
        isRegisteredForCs: Boolean = false,
        position: Int,
        totalOffers: Int?
    ): View?
}
