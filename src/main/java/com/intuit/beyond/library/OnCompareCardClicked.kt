/*
 * Callback reporting a compare card's position, its offer and the selection change applied to it.
 */
package com.intuit.beyond.library

import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.util.CardSelectionChangeState

interface OnCompareCardClicked {
    fun setOnCompareCardClicked(
        position: Int,
        clickedBUPOffer: BUPOffer,
        changeType: CardSelectionChangeState
    )
}
