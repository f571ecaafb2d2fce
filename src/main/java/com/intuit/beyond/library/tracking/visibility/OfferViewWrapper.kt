/*
 * Pairs a view with the BUPOffer it displays. The visibility base class can then watch the view,
 * read offer.hasViewBeenTracked and send a visible event to the listener, which is required here.
 * Equality and hash use only insertionId, so two wrappers whose offers share an insertionId count
 * as the same wrapper.
 */
package com.intuit.beyond.library.tracking.visibility

import android.view.View
import com.intuit.beyond.library.common.models.BUPOffer
import com.lorlemex.beaconing.viewutils.BaseVisibilityViewWrapper
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

class OfferViewWrapper(
    var view: View?,
    var offer: BUPOffer,
    var onViewVisibleListener: OnViewVisibleListener
) : BaseVisibilityViewWrapper() {

    override fun clone(): OfferViewWrapper {
        return OfferViewWrapper(
            view = view, offer = offer, onViewVisibleListener = onViewVisibleListener
        )
    }

    /**
     * Content is copied only from another OfferViewWrapper, and the inherited countDownTimer is
     * cleared. Other wrapper types are ignored.
     */
    override fun updateWrappedContent(other: VisibilityViewWrapper) {
        if (other is OfferViewWrapper) {
            view = other.view
            offer = other.offer
            onViewVisibleListener = other.onViewVisibleListener
            countDownTimer = null
        }
    }

    override fun visibilityHasBeenTracked(): Boolean {
        return offer.hasViewBeenTracked
    }

    override fun getTrackedView(): View? {
        return view
    }

    override fun onViewVisible() {
        onViewVisibleListener.onViewVisible(view)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is OfferViewWrapper)
            this.offer.insertionId == other.offer.insertionId
        else
            false
    }

    override fun hashCode(): Int = this.offer.insertionId.hashCode()
}
