/*
 * Orders offers by approval odds, with better odds first and unrecognized or missing odds last.
 */
package com.intuit.beyond.library.marketplace.utils

import com.intuit.beyond.library.common.models.BUPOffer

class ApprovalOddsComparable(val offer: BUPOffer) : Comparable<ApprovalOddsComparable> {

    /**
     * Matching ignores case: "Good" ranks 3 against null's 6, so compareTo is negative and that
     * offer sorts earlier.
     */
    override fun compareTo(other: ApprovalOddsComparable): Int =
        assignOdds(this.offer.personalization?.approvalOdds).compareTo(
            assignOdds(other.offer.personalization?.approvalOdds)
        )

    // Ranks approval odds from best (1) down to unknown or missing (6)
    private fun assignOdds(odds: String?) = when (odds?.lowercase()) {
        "excellent" -> 1
        "very good" -> 2
        "good" -> 3
        "fair" -> 4
        "poor" -> 5
        else -> 6
    }
}
