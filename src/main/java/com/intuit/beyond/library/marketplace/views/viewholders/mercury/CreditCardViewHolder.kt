/*
 * Binds one credit-card offer into a list card and manages that card's compare controls. Child
 * views are looked up once, when the holder is built. bindUI does nothing when no offer is set.
 * Otherwise it hands the offer and those views to a shared helper, resets the compare view to
 * unselected, and shows or hides the terms-and-fees block. It then sets the matching bottom margin
 * and elevation and sets up compare. The four compare overrides pass this card's fixed colors,
 * icons and elevation to the base class versions of the same calls.
 */
package com.intuit.beyond.library.marketplace.views.viewholders.mercury

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.card.MaterialCardView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.views.viewutils.CreditCardLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.databinding.CreditCardRedesignViewHolderBinding
import com.intuit.beyond.library.marketplace.interfaces.OnCompareCardClicked
import com.intuit.beyond.library.marketplace.views.viewholders.CreditCardViewHolderBase
import com.intuit.beyond.library.prequal.views.card.SpecialOffer

class CreditCardViewHolder(
    var activity: FragmentActivity?,
    var binding: CreditCardRedesignViewHolderBinding,
    compareCardInterface: OnCompareCardClicked? = null,
) : CreditCardViewHolderBase(
    compareCardInterface,
    binding.root
) {

    private val offerImage = itemView.findViewById<ImageView>(R.id.offer_image)
    private val ctaButton = itemView.findViewById<Button>(R.id.cta_button)
    private val seeDetailsButton = itemView.findViewById<TextView>(R.id.see_details_button)
    /**
     * Both terms-and-fees containers may be missing from the layout. ratesAndFees is searched for
     * only inside the outer one, so it is null whenever the outer one is.
     */
    private val ratesAndFeesOuter: ConstraintLayout? =
        itemView.findViewById(R.id.terms_and_fees_outer)
    private val ratesAndFeesInner: ConstraintLayout? =
        itemView.findViewById(R.id.terms_and_fees_inner)
    private val ratesAndFees: TextView? = ratesAndFeesOuter?.findViewById(R.id.rates_and_fees_label)
    private val factsContainer = itemView.findViewById<LinearLayout>(R.id.fact_grid_container)
    private val specialOfferTag = itemView.findViewById<SpecialOffer>(R.id.special_offer_tag)
    override val compareCardViewGroup: ConstraintLayout? =
        itemView.findViewById(R.id.compare_cards_layout)

    override fun bindUI() {
        offer?.let { offer ->
            CreditCardLayoutUtils.bindCreditCardElements(
                itemView.context, activity, binding, offer, ctaButton, seeDetailsButton,
                ratesAndFees, isRegisteredForCs, index, offerImage, factsContainer,
                specialOfferTag, this, null, null, totalOffers
            )
            binding.isCarousel = false
            // Runs on every bind, so a compare selection from an earlier bind does not carry over
            // to the newly bound offer.
            unSelectCardToCompareView()
            val cardView = itemView.findViewById<MaterialCardView>(R.id.credit_card_offer_root)
            // The inner block is always hidden. Only the outer block changes with the offer.
            ratesAndFeesInner?.visibility = View.GONE
            // Both branches set the bottom margin, so a reused card never keeps the margin from
            // its last offer: offers_lib_padding when the text shows,
            // offers_lib_marketplace_margin_bottom when it does not.
            if (OfferUtils.shouldShowTermsAndFeesText(false, offer)) {
                ratesAndFeesOuter?.visibility = View.VISIBLE
                UiUtils.setBottomMargin(
                    cardView,
                    itemView.context.resources.getDimension(R.dimen.offers_lib_padding)
                )
            } else {
                ratesAndFeesOuter?.visibility = View.GONE
                UiUtils.setBottomMargin(
                    cardView,
                    itemView.context.resources.getDimension(R.dimen.offers_lib_marketplace_margin_bottom)
                )
            }
            // Applied after the margin change. unSelectCardToCompareView has already applied this
            // same style once during this bind.
            com.lorlemex.util.ui.UiUtils.setFloatingCardElevationStyle(cardView, itemView.context)
            // Uses the same color that enableCompareButton uses for the active state.
            setUpCompareCards(offer, R.color.mercury_green_01)
        }
    }

    /**
     * The active state pairs the green color with the add-to-compare icon. disableCompareButton
     * swaps in a grey color and a grey icon.
     */
    override fun enableCompareButton() {
        enableCompareButton(
            colorId = R.color.mercury_green_01,
            drawbleId = R.drawable.ic_add_to_compare_redesign
        )
    }

    override fun disableCompareButton() {
        disableCompareButton(
            colorId = R.color.offers_lib_grey_18,
            drawbleId = R.drawable.ic_add_to_compare_grey_redesign
        )
    }

    override fun selectCardToCompareView() {
        selectCardToCompareView(R.drawable.ic_remove_from_compare_redesign)
    }

    /**
     * Restores the add icon and the design-system floating elevation. The card's floating style is
     * then reapplied because the deselected card must look like a plain floating card again.
     */
    override fun unSelectCardToCompareView() {
        unSelectCardToCompareView(
            R.drawable.ic_add_to_compare_redesign,
            com.intuit.mint.designsystem.R.dimen.mercury_floating_elevation
        )
        com.lorlemex.util.ui.UiUtils.setFloatingCardElevationStyle(
            itemView.findViewById<MaterialCardView>(R.id.credit_card_offer_root),
            itemView.context
        )
    }

}
