/*
 * Callback for a details request on an offer at a position; the activity may be null, facts
 * default null.
 */
package com.intuit.beyond.library

import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.util.OfferUtils

interface OnDetailsClicked {
    fun onDetailsClicked(
        offer: BUPOffer,
        position: Int,
        fragmentActivity: FragmentActivity?,
        offerFacts: List<OfferUtils.Factoid>? = null
    )
}
