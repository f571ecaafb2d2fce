/*
 * Base for generic carousel offer cards. It works like the credit-card base, but the caller passes
 * in the layout id. Construction inflates the layout with data binding and caches the child views
 * by id, and subclasses render one UserContent item for a given vertical. genericViewSetup then
 * zeroes the card's margins and sets the root, card and content wrapper to fill their parent's
 * height. It reads the views cached in init.
 */
package com.intuit.beyond.library.carousel.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.views.card.SpecialOffer

/**
 * Unlike the credit-card base, the layout comes from the caller, so subclasses can use different
 * layouts that share these view ids.
 */
abstract class CarouselGeneric<T : ViewDataBinding>(viewGroup: ViewGroup?, @LayoutRes layoutId: Int) {
    var binding: T? = null
    var rootView: View? = null
    var cardView: CardView? = null
    var partnerLogo: ImageView? = null
    /**
     * These vals have no initializer, so Kotlin requires each one to be assigned exactly once in
     * init.
     */
    val ctaButton: Button?
    val partnerDisclosure: TextView?
    val specialOfferTag: SpecialOffer?
    var detailsContainer: LinearLayout? = null
    var factsContainer: LinearLayout? = null
    var seeFullDetails: TextView? = null
    var dismissIcon: ImageView? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup?.context),
            layoutId,
            viewGroup,
            false
        )

        // The root is kept as a plain View with no cast, so a layout may have any root type.
        rootView = binding?.root
        cardView = rootView?.findViewById(R.id.card_view)
        partnerLogo = rootView?.findViewById(R.id.partner_logo)
        ctaButton = rootView?.findViewById(R.id.cta_button)
        partnerDisclosure = rootView?.findViewById(R.id.partner_disclosure)
        specialOfferTag = rootView?.findViewById(R.id.special_offer_tag)
        detailsContainer = rootView?.findViewById(R.id.details_container)
        factsContainer = rootView?.findViewById(R.id.fact_grid_container)
        seeFullDetails = rootView?.findViewById(R.id.see_details_button)
        dismissIcon = rootView?.findViewById(R.id.dismiss_icon)
    }

    /**
     * The vertical is passed in separately from the content, so a subclass can vary its rendering
     * by vertical.
     */
    abstract fun render(
        userContent: UserContent?,
        position: Int,
        totalOffers: Int?,
        offerVertical: OfferVertical
    ): View?

    fun genericViewSetup(
        shouldUseCompatPadding: Boolean = false
    ) {
        // All four margins are zeroed so the card sits flush in its slot. Compat padding is only
        // ever turned on here, never off, so passing false keeps whatever value the layout set.
        cardView?.let {
            UiUtils.setStartMargin(it, 0f)
            UiUtils.setEndMargin(it, 0f)
            UiUtils.setBottomMargin(it, 0f)
            UiUtils.setTopMargin(it, 0f)
            if (shouldUseCompatPadding) it.useCompatPadding = true
        }

        // The wrapper is looked up on each call rather than cached. Its height is set to
        // MATCH_PARENT after the root's and the card's, so every level of the hierarchy fills its
        // parent's height.
        val contentWrapper = rootView?.findViewById<ConstraintLayout>(R.id.content_wrapper)
        UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, rootView)
        UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, cardView)
        UiUtils.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentWrapper)
    }
}
