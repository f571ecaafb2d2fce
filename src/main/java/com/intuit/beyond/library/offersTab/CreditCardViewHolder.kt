/*
 * Binds one credit-card offer to its layout and manages that card's "add to compare" control.
 * Child views are looked up once when the holder is built. bindUI hands most of the binding to
 * CreditCardLayoutUtils, then sets the compare control's enabled or greyed look from
 * cardSelectionState. When the compareCards_dev flag is on, a click listener flips the offer's
 * compare selection, swaps the visuals and reports an INCREMENT or DECREMENT to the compare
 * callback.
 */
package com.intuit.beyond.library.offersTab

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.OnCompareCardClicked
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBinding
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.CardSelectionChangeState
import com.intuit.beyond.library.util.CardSelectionState
import com.intuit.beyond.library.util.CreditCardLayoutUtils

class CreditCardViewHolder(
    var activity: FragmentActivity?,
    var binding: CreditCardBenefitBoxViewHolderBinding,
    private var compareCardInterface: OnCompareCardClicked? = null
) : OfferViewHolder(binding.root) {

    private val offerImage = itemView.findViewById<ImageView>(R.id.offer_image)
    private val cardParentView =
        itemView.findViewById<ConstraintLayout>(R.id.credit_card_offer_wrapper)
    /**
     * These lookups are nullable, and every use goes through ?. so each step simply does nothing
     * when the layout lacks the view.
     */
    private val cardView: CardView? =
        itemView.findViewById(R.id.credit_card_offer_root)
    private val ctaButton = itemView.findViewById<Button>(R.id.cta_button)
    private val seeDetailsButton = itemView.findViewById<TextView>(R.id.see_details_button)
    internal val addToCompareButton: TextView? = itemView.findViewById(R.id.add_to_compare)
    private val addToCompareImage: ImageView? = itemView.findViewById(R.id.add_to_compare_icon)
    val ratesAndFeesOuter = itemView.findViewById<ConstraintLayout>(R.id.terms_and_fees_outer)
    private val ratesAndFees = ratesAndFeesOuter.findViewById<TextView>(R.id.rates_and_fees_label)
    private val factsContainer = itemView.findViewById<LinearLayout>(R.id.fact_grid_container)
    private val blueBorder: View? = itemView.findViewById(R.id.blue_border)
    private val compareCardView: View? = itemView.findViewById(R.id.compare_card_view)
    private val compareCardViewGroup: Group? = itemView.findViewById(R.id.compare_card_group)
    private val specialOfferTag = itemView.findViewById<SpecialOffer>(R.id.special_offer_tag)
    /**
     * Both strings are read once here; each is used as the label text and as the icon's content
     * description, so the two always match.
     */
    private val addToCompare: CharSequence = itemView.context.getText(R.string.add_to_compare)
    private val removeFromCompare: CharSequence = itemView.context.getText(R.string.remove_from_compare)

    override fun bindUI() {
        // Without an offer nothing is bound; the local val also fixes which offer the click
        // listener below will change.
        val offer = offer ?: return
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
            SegmentEvent.UiObject.marketplace,
            SegmentEvent.ScreenName.marketplace,
            SegmentEvent.EventSenderName.marketplace,
            totalOffers
        )
        binding.isCarousel = false
        // At the MAX selection state the control is greyed, and because the listener checks that
        // colour, clicks on this card are then ignored.
        if (cardSelectionState == CardSelectionState.MAX) {
            disbaleCompareButton()
        } else {
            enableCompareButton()
        }

        // Compare cards feature
        if (LibraryConfig.getFlagsForApp()?.compareCards_dev == true) {
            compareCardViewGroup?.visibility = View.VISIBLE
            compareCardView?.setOnClickListener {
                // The listener acts only while the label has the blue_2 colour set by
                // enableCompareButton; the grey_16 colour from disbaleCompareButton blocks both
                // selecting and unselecting.
                if (addToCompareButton?.textColors?.defaultColor == ContextCompat.getColor(itemView.context, R.color.blue_2)) {
                    if (!offer.isSelectedForCompareCards) {
                        selectCardToCompareView()
                        offer.isSelectedForCompareCards = true
                        // The adapter position at click time is passed along with the change, so
                        // the callback can tell which row changed and in which direction.
                        compareCardInterface?.setOnCompareCardClicked(adapterPosition, offer, CardSelectionChangeState.INCREMENT)
                    } else {
                        unSelectCardToCompareView()
                        offer.isSelectedForCompareCards = false
                        compareCardInterface?.setOnCompareCardClicked(adapterPosition, offer, CardSelectionChangeState.DECREMENT)
                    }
                }
            }
        } else {
            compareCardViewGroup?.visibility = View.GONE
        }
    }

    private fun enableCompareButton() {
        addToCompareButton?.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_2))
        addToCompareImage?.setImageResource(R.drawable.ic_add_to_compare)
    }

    private fun disbaleCompareButton() {
        addToCompareButton?.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_16))
        addToCompareImage?.setImageResource(R.drawable.ic_add_to_compare_grey)
    }

    /**
     * These methods are internal, so code outside this holder can also switch the compare visuals;
     * they change only views, not offer.isSelectedForCompareCards.
     */
    internal fun selectCardToCompareView() {
        addToCompareImage?.setImageResource(R.drawable.ic_remove_from_compare)
        addToCompareImage?.contentDescription = removeFromCompare
        addToCompareButton?.text = removeFromCompare
        // A selected card is drawn flat with a blue border; unSelectCardToCompareView brings back
        // the elevation from the card_elevation dimension and hides the border.
        cardView?.cardElevation = 0f
        blueBorder?.visibility = View.VISIBLE
    }

    internal fun unSelectCardToCompareView() {
        addToCompareImage?.setImageResource(R.drawable.ic_add_to_compare)
        addToCompareImage?.contentDescription = addToCompare
        addToCompareButton?.text = addToCompare
        cardView?.cardElevation = itemView.context.resources.getDimension(R.dimen.card_elevation)
        blueBorder?.visibility = View.GONE
    }
}
