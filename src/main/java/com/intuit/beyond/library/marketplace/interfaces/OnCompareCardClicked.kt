/*
 * Callback for a compare-card click, passing the list position, the offer and how its selection
 * changed.
 */
package com.intuit.beyond.library.marketplace.interfaces

import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.marketplace.utils.CardSelectionChangeState

interface OnCompareCardClicked {
    fun setOnCompareCardClicked(position: Int, offer: BUPOffer, cardSelectionChangeState: CardSelectionChangeState)
}
