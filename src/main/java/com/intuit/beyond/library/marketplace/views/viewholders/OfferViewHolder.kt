/*
 * Binds an offer to a list row and opens that offer's details screen when asked. bind stores the
 * offer, position, registration flag, container id, offer count and vertical on the holder, then
 * sets the card selection state and calls bindUI, which each subclass implements to draw the row.
 * onDetailsClicked reads that stored state to build a details fragment and add it to the
 * container, so bind must run first.
 */
package com.intuit.beyond.library.marketplace.views.viewholders

import android.view.View

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.views.fragments.mercury.BaseDetailsFragment.Companion.start
import com.intuit.beyond.library.marketplace.utils.CardSelectionState
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.visibility.OffersTabViewWrapper
import com.intuit.beyond.library.tracking.visibility.views.viewholders.OffersVisibilityBaseViewHolder

abstract class OfferViewHolder(itemView: View) : OffersVisibilityBaseViewHolder(itemView),
    OnDetailsClicked {
    var isRegisteredForCs = false
    var cardSelectionState: CardSelectionState = CardSelectionState.NONE

    abstract fun bindUI()
    fun bind(
        offer: BUPOffer?,
        position: Int = 0,
        isRegisteredForCs: Boolean = false,
        @IdRes parentViewId: Int = 0,
        totalOffers: Int?,
        offerVertical : SegmentEvent.VerticalName? = null,
        cardSelectionState: CardSelectionState = CardSelectionState.NONE,
    ) {
        // A null offer leaves the values from the previous bind in place, but the selection state
        // is still replaced and bindUI still runs.
        offer?.apply {
            this@OfferViewHolder.offer = offer
            viewWrapper = OffersTabViewWrapper(itemView, offer)
            index = position
            // The label is needed because the parameters shadow the properties of the same name.
            this@OfferViewHolder.isRegisteredForCs = isRegisteredForCs
            this@OfferViewHolder.parentViewId = parentViewId
            this@OfferViewHolder.totalOffers = totalOffers
            this@OfferViewHolder.offerVertical = offerVertical
        }
        this.cardSelectionState = cardSelectionState
        bindUI()
    }

    override fun onDetailsClicked(
        offer: BUPOffer,
        position: Int,
        fragmentActivity: FragmentActivity?,
        offerFacts: List<Factoid>?
    ) {
        // Zero is the default container id, so a holder bound without one ignores details clicks.
        if (parentViewId != 0) {
            val fragment = DesignState.instance.getDetailsFragment(false).start(
                offer, index = position,
                isRegisteredForCs = isRegisteredForCs,
                offerFacts = offerFacts,
                verticalName = offerVertical,
                totalOfferNumber = totalOffers
            )
            // The fragment is added over the current content, and its class name serves as both
            // tag and back-stack name, so Back removes it. Nothing happens if the activity is
            // null.
            fragmentActivity?.supportFragmentManager?.beginTransaction()
                ?.add(parentViewId, fragment, fragment.javaClass.simpleName)
                ?.addToBackStack(fragment.javaClass.simpleName)
                ?.commitAllowingStateLoss()
        }
    }
}
