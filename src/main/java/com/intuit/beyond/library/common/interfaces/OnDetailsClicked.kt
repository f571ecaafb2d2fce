package com.intuit.beyond.library.common.interfaces

import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid

/**
 * Called when an offer's details are requested, with its list position, the activity if any, and
 * optional facts.
 */
interface OnDetailsClicked {
    fun onDetailsClicked(offer: BUPOffer, position: Int, fragmentActivity: FragmentActivity?, offerFacts: List<Factoid>? = null)
}
