/*
 * Sorts offers by approval odds label so better odds come first, from excellent at 1 down to poor
 * at 5.
 */
package com.intuit.beyond.library.util

import com.intuit.beyond.library.objects.BUPOffer
import java.util.Locale

class ApprovalOddsComparable(val offer: BUPOffer) : Comparable<ApprovalOddsComparable> {
    override fun compareTo(other: ApprovalOddsComparable): Int {
        val offerApprovalOrder = assignOdds(offer.personalization?.approvalOdds)
        val otherOfferApprovalOrder = assignOdds(other.offer.personalization?.approvalOdds)

        return offerApprovalOrder.compareTo(otherOfferApprovalOrder)
    }

    private fun assignOdds(approvalOdds: String?): Int {
        // Case is ignored; null or any other label maps to 6, so it sorts after poor.
        return when (approvalOdds?.lowercase(Locale.ROOT)) {
            "excellent" -> 1
            "very good" -> 2
            "good" -> 3
            "fair" -> 4
            "poor" -> 5
            else -> 6
        }
    }
}
