package com.intuit.beyond.library.marketplace.views.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.marketplace.interfaces.OnCompareCardClicked
import com.intuit.beyond.library.marketplace.utils.CardSelectionChangeState
import com.intuit.beyond.library.marketplace.utils.CardSelectionState
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent

abstract class CreditCardViewHolderBase(
    private var compareCardInterface: OnCompareCardClicked? = null,
    view: View
) : OfferViewHolder(view) {
    /**
     * Each view lookup is nullable, so a layout without one of these ids simply skips the updates
     * that touch it.
     */
    private val cardView: MaterialCardView? = itemView.findViewById(R.id.credit_card_offer_root)
    private val addToCompareButton: TextView? = itemView.findViewById(R.id.add_to_compare)
    private val addToCompareImage: ImageView? = itemView.findViewById(R.id.add_to_compare_icon)
    private val compareCardView: View? = itemView.findViewById(R.id.compare_card_view)
    /**
     * Both labels are read once, at construction. They serve as the button text and the icon's
     * content description.
     */
    private val addToCompare = itemView.context.getText(R.string.offers_lib_add_to_compare)
    private val removeFromCompare = itemView.context.getText(R.string.offers_lib_remove_from_compare)

    /**
     * This function configures the Compare cards view holder to map the offer-associated click listeners
     * with the offers for a particular compare cards type, to the compare-cards view holder. This then
     * sets the add to compare-cards button drawables and resource strings for correct state.
     *
     * @param offer is the offer that is added to or removed from compare
     * @param addToCompareColor is the color for state: compare cards button
     */
    fun setUpCompareCards(offer: BUPOffer, @ColorRes addToCompareColor: Int) {
        // A click only acts when the button's text color equals addToCompareColor, so the color
        // applied here also decides whether clicks do anything.
        if(cardSelectionState == CardSelectionState.MAX) {
            disableCompareButton()
        } else {
            enableCompareButton()
        }
        compareCardViewGroup?.visibility = View.VISIBLE
        compareCardView?.setOnClickListener {
            // A null text color or a color other than addToCompareColor makes the click a no-op.
            // Nothing is tracked and the selection does not change.
            addToCompareButton?.textColors?.defaultColor?.let { it ->
                if (it == ContextCompat.getColor(
                        itemView.context,
                        addToCompareColor
                    )
                ) {
                    // Tracking runs before the toggle, so the event carries the label the user
                    // tapped, not the label shown afterwards.
                    trackCardAddedOrRemoved(addToCompareButton.text.toString(), offer)
                    // The flag lives on the offer, so the selection goes with the data rather than
                    // with this recycled holder.
                    if (!offer.isSelectedForCompareCards) {
                        selectCardToCompareView()
                        offer.isSelectedForCompareCards = true
                        // adapterPosition is read when the click happens, not when the holder was
                        // bound.
                        compareCardInterface?.setOnCompareCardClicked(
                            adapterPosition,
                            offer,
                            CardSelectionChangeState.INCREMENT
                        )
                    } else {
                        unSelectCardToCompareView()
                        offer.isSelectedForCompareCards = false
                        compareCardInterface?.setOnCompareCardClicked(
                            adapterPosition,
                            offer,
                            CardSelectionChangeState.DECREMENT
                        )
                    }
                }
            }
        }
    }


    /**
     * @param colorId is the color for state: compare cards button
     */
    protected fun enableCompareButton(@ColorRes colorId: Int, @DrawableRes drawbleId: Int) {
        addToCompareButton?.setTextColor(
            ContextCompat.getColor(itemView.context, colorId)
        )
        addToCompareImage?.setImageResource(drawbleId)
    }


    /**
     * @param colorId is the color for state: compare cards button
     */
    protected fun disableCompareButton(@ColorRes colorId: Int, @DrawableRes drawbleId: Int) {
        addToCompareButton?.setTextColor(
            ContextCompat.getColor(itemView.context, colorId)
        )
        addToCompareImage?.setImageResource(drawbleId)
    }

    /**
     * @param drawbleId is the icon shown for the selected state
     * This function configures the 'selected' view for the card in compare cards view group layout
     * to show the remove from compare text string alongside the given icon
     */
    protected fun selectCardToCompareView(@DrawableRes drawbleId: Int) {
        addToCompareImage?.setImageResource(drawbleId)
        addToCompareImage?.contentDescription = removeFromCompare
        addToCompareButton?.text = removeFromCompare
        // A selected card is drawn flat with a 2dp outline. unSelectCardToCompareView undoes both
        // the elevation and the stroke.
        cardView?.cardElevation = 0f
        cardView?.strokeWidth = itemView.context.resources.getDimensionPixelSize(R.dimen.base_2dp)
    }


    /**
     * @param drawbleId is the icon shown for the default state
     * @param cardElevation is the dimension resource for the elevation of the card
     * This function configures the 'default' view for the card in compare cards view group layout
     * to show the add to compare text string alongside the given icon
     */
    protected fun unSelectCardToCompareView(
        @DrawableRes drawbleId: Int,
        @DimenRes cardElevation: Int
    ) {
        addToCompareImage?.setImageResource(drawbleId)
        addToCompareImage?.contentDescription = addToCompare
        addToCompareButton?.text = addToCompare
        // The dimension is converted to pixels as a float, which is the unit cardElevation
        // expects.
        cardView?.cardElevation = itemView.context.resources.getDimension(cardElevation)
        cardView?.strokeWidth = 0
    }


    /**
     * @param uiObjectDetail is the current text of the compare cards button
     * @param bupOffer is the offer that is added to or removed from compare
     * This function calls a beaconEvent to track a card being added to or removed from compare
     */
    private fun trackCardAddedOrRemoved(uiObjectDetail: String, bupOffer: BUPOffer) {
        beaconEvent(itemView.context,
            bupOffer,
            BeaconingFeature.MARKETPLACE,
            TrackEvent.TYPE.engage,
            adapterPosition,
            totalOffers,
            SegmentEvent.VerticalName.credit_cards,
            SegmentEvent.UiObject.button,
            uiObjectDetail
        )
    }


    /**
     * Subclasses choose the resource ids. The no-argument variants are expected to call the
     * protected overloads above.
     */
    abstract val compareCardViewGroup: View?
    abstract fun disableCompareButton()
    abstract fun enableCompareButton()
    abstract fun selectCardToCompareView()
    abstract fun unSelectCardToCompareView()
}
