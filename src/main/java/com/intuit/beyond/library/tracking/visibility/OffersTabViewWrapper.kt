/*
 * Pairs a view with a BUPOffer so the visibility base class can read the view and
 * offer.hasViewBeenTracked, while onViewVisible does nothing. Unlike OfferViewWrapper, it keeps no
 * listener, leaves countDownTimer alone on update and does not override equals or hashCode.
 */
package com.intuit.beyond.library.tracking.visibility

import android.view.View
import com.intuit.beyond.library.common.models.BUPOffer
import com.lorlemex.beaconing.viewutils.BaseVisibilityViewWrapper
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

class OffersTabViewWrapper(
    var view: View?,
    var offer: BUPOffer
) : BaseVisibilityViewWrapper() {

    override fun clone(): OffersTabViewWrapper {
        return OffersTabViewWrapper(
            view = view, offer = offer
        )
    }

    override fun updateWrappedContent(other: VisibilityViewWrapper) {
        if (other is OffersTabViewWrapper) {
            view = other.view
            offer = other.offer
        }
    }

    override fun visibilityHasBeenTracked(): Boolean {
        return offer.hasViewBeenTracked
    }

    override fun getTrackedView(): View? {
        return view
    }

    override fun onViewVisible() {}
}
