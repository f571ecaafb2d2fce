package com.intuit.beyond.library.marketplace.utils

import com.intuit.beyond.library.common.models.BUPOffer

class AprComparable(val offer: BUPOffer) : Comparable<AprComparable> {

    /**
     * Ascending order puts longer periods first: "18" gives 0.056, before "12" at 0.083.
     */
    override fun compareTo(other: AprComparable): Int =
        getInverse(this.offer.introAprPeriods).compareTo(
            getInverse(other.offer.introAprPeriods)
        )

    // Longer intro APR periods give smaller values; missing or non-numeric periods sort last
    private fun getInverse(apr: String?): Float = apr?.toIntOrNull()?.toFloat()
        ?.let { if (it != Float.POSITIVE_INFINITY) 1.div(it) else it } ?: Float.POSITIVE_INFINITY
}
