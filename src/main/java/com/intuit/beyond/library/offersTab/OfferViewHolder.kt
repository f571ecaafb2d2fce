/*
 * Base view holder for offer rows. bind stores the offer and its row context on fields inherited
 * from VisibilityBaseViewHolder, then calls the subclass's bindUI to draw the row. When details
 * are requested, onDetailsClicked uses the stored parentViewId, offerVertical and totalOffers to
 * push an OfferDetailsFragment onto the activity's back stack.
 */
package com.intuit.beyond.library.offersTab

import android.view.View

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.OnDetailsClicked
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.visibility.OffersTabViewWrapper
import com.intuit.beyond.library.tracking.visibility.VisibilityBaseViewHolder
import com.intuit.beyond.library.util.CardSelectionState
import com.intuit.beyond.library.util.OfferUtils

abstract class OfferViewHolder(itemView: View) : VisibilityBaseViewHolder(itemView), OnDetailsClicked {

    var isRegisteredForCs: Boolean = false
    var cardSelectionState: CardSelectionState = CardSelectionState.NONE

    override fun onDetailsClicked(
        offer: BUPOffer,
        position: Int,
        fragmentActivity: FragmentActivity?,
        offerFacts: List<OfferUtils.Factoid>?
    ) {
        // A parentViewId of 0, which is bind's default, means there is no container, so the click
        // is ignored.
        if (parentViewId != 0) {
            // Details opened from a row always report marketplace as UI object, screen and event
            // sender.
            val fragment = OfferDetailsFragment.newInstance(
                offer,
                index = position,
                isRegisteredForCs = isRegisteredForCs,
                offerFacts = offerFacts,
                viewUiObject = SegmentEvent.UiObject.marketplace,
                screenName = SegmentEvent.ScreenName.marketplace,
                eventSenderName = SegmentEvent.EventSenderName.marketplace,
                verticalName = this.offerVertical,
                totalOfferNumber = totalOffers
            )
            // add keeps the list underneath and the back stack entry lets Back close the details.
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // and a null activity skips the whole chain.
            fragmentActivity
                ?.supportFragmentManager
                ?.beginTransaction()
                ?.add(parentViewId, fragment, fragment.javaClass.simpleName)
                ?.addToBackStack(fragment.javaClass.simpleName)
                ?.commitAllowingStateLoss()
        }
    }

    fun bind(
        offer: BUPOffer?,
        position: Int = 0,
        isRegisteredForCs: Boolean = false,
        @IdRes parentViewId: Int = 0,
        totalOffers: Int?,
        offerVertical: SegmentEvent.VerticalName? = null,
        cardSelectionState: CardSelectionState = CardSelectionState.NONE
    ) {
        // A null offer leaves the fields from any earlier bind in place, but the selection state
        // and bindUI below still run.
        offer?.let {
            this.offer = it
            viewWrapper = OffersTabViewWrapper(itemView, it)
            index = position
            this.isRegisteredForCs = isRegisteredForCs
            this.parentViewId = parentViewId
            this.totalOffers = totalOffers
            this.offerVertical = offerVertical
        }
        this.cardSelectionState = cardSelectionState
        // Called last, so the subclass sees every field already updated.
        bindUI()
    }

    abstract fun bindUI()
}
