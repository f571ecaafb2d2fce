/*
 * Binds a credit-card offer row that also lets the user pick cards to compare. bindUI first resets
 * the compare view to unselected. It then hands the offer and the views found at construction to
 * CreditCardLayoutUtils, and last it sets up the compare controls. The four compare overrides only
 * pass this layout's colours, icons and elevation into the base-class versions. Nothing is bound
 * when offer is null.
 */
package com.intuit.beyond.library.marketplace.views.viewholders.legacy

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.views.viewutils.CreditCardLayoutUtils
import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBinding
import com.intuit.beyond.library.marketplace.interfaces.OnCompareCardClicked
import com.intuit.beyond.library.marketplace.views.viewholders.CreditCardViewHolderBase
import com.intuit.beyond.library.prequal.views.card.SpecialOffer

class CreditCardViewHolder(
    var activity: FragmentActivity?,
    var binding: CreditCardBenefitBoxViewHolderBinding,
    compareCardInterface: OnCompareCardClicked? = null
) : CreditCardViewHolderBase(compareCardInterface, binding.root) {

    private val offerImage = itemView.findViewById<ImageView>(R.id.offer_image)
    private val ctaButton = itemView.findViewById<Button>(R.id.cta_button)
    private val seeDetailsButton = itemView.findViewById<TextView>(R.id.see_details_button)
    /**
     * This is nullable because findViewById returns null when the layout lacks this container.
     * ratesAndFees is then null too and is passed on as null.
     */
    private val ratesAndFeesOuter: ConstraintLayout? = itemView.findViewById(R.id.terms_and_fees_outer)
    private val ratesAndFees: TextView? = ratesAndFeesOuter?.findViewById(R.id.rates_and_fees_label)
    private val factsContainer = itemView.findViewById<LinearLayout>(R.id.fact_grid_container)
    private val specialOfferTag = itemView.findViewById<SpecialOffer>(R.id.special_offer_tag)
    override val compareCardViewGroup: Group? = itemView.findViewById(R.id.compare_card_group)

    override fun bindUI() {
        // A recycled row may still show an earlier card as selected, so the compare state is
        // cleared before new data is bound.
        unSelectCardToCompareView()
        // The offer is copied to a local so the null check covers the exact value passed below.
        val offer: BUPOffer? = this.offer
        offer?.let {
            CreditCardLayoutUtils.bindCreditCardElements(
                itemView.context,
                activity,
                binding,
                offer,
                ctaButton,
                seeDetailsButton,
                ratesAndFees,
                isRegisteredForCs,
                index,
                offerImage,
                factsContainer,
                specialOfferTag,
                this,
                null,
                null,
                totalOffers
            )
            binding.isCarousel = false
            // This uses the same blue colour resource that enableCompareButton passes to the base
            // class.
            setUpCompareCards(offer, R.color.offers_lib_blue_2)
        }
    }

    override fun enableCompareButton() {
        super.enableCompareButton(R.color.offers_lib_blue_2, R.drawable.ic_add_to_compare)
    }

    override fun disableCompareButton() {
        // The disabled state pairs a grey colour with the grey-tile icon, while
        // enableCompareButton pairs blue with the plain add icon.
        super.disableCompareButton(R.color.offers_lib_grey_18, R.drawable.ic_add_to_compare_grey_tile)
    }

    override fun selectCardToCompareView() {
        super.selectCardToCompareView(R.drawable.ic_remove_from_compare)
    }

    override fun unSelectCardToCompareView() {
        // This restores the add icon and the card elevation dimension, replacing the remove icon
        // that selectCardToCompareView sets.
        super.unSelectCardToCompareView(R.drawable.ic_add_to_compare, R.dimen.offers_lib_card_elevation)
    }
}
