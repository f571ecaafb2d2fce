/*
 * Sorts offers longest intro APR period first by comparing inverses: 12 gives 1/12, ahead of 6 at
 * 1/6.
 */
package com.intuit.beyond.library.util

import com.intuit.beyond.library.objects.BUPOffer

class AprComparable(val offer: BUPOffer) : Comparable<AprComparable> {
    override fun compareTo(other: AprComparable): Int {
        val offerApr = getInverse(offer.introAprPeriods)
        val otherOfferApr = getInverse(other.offer.introAprPeriods)

        return offerApr.compareTo(otherOfferApr)
    }

    /**
     * Missing, non-integer or zero values yield positive infinity, so they sort last.
     */
    private fun getInverse(apr: String?) = apr?.toIntOrNull()?.toFloat()?.run {
        if (this != Float.POSITIVE_INFINITY) 1 / this else this
    } ?: Float.POSITIVE_INFINITY
}
