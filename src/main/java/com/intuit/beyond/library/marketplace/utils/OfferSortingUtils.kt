/*
 * Sorts card offers and sorts or filters loan offers for display, and keeps no state. Card offers
 * get their order from a Sort looked up by title, which picks a wrapper Comparable. Loan offers
 * are handled by matching case-insensitive label strings. Any unrecognised sort or filter returns
 * the input list unchanged.
 */
package com.intuit.beyond.library.marketplace.utils

import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.marketplace.models.Sort
import com.intuit.beyond.library.prequal.models.Offer

internal object OfferSortingUtils {
    /**
     * The title must match exactly, including case, so a null or unknown string yields null.
     */
    fun getSort(sortString: String?): Sort? = Sort.values().firstOrNull { it.title == sortString }

    fun sort(defaultList: List<BUPOffer>?, sort: Sort?): List<BUPOffer>? {
        return when (sort) {
            // The cast back is valid only because getComparable always builds an
            // ApprovalOddsComparable here.
            Sort.HIGHEST_APPROVAL_ODDS -> sortByComparable(defaultList, { offer -> ApprovalOddsComparable(offer) }, { comparable -> (comparable as ApprovalOddsComparable).offer })
            Sort.LONGEST_INTRO_APR -> sortByComparable(defaultList, { offer -> AprComparable(offer) }, { comparable -> (comparable as AprComparable).offer })
            else -> defaultList
        }
    }

    /**
     * The wrappers' own compareTo sets the order, and the array sort keeps equal items in their
     * original order. A null list gives null.
     */
    private fun sortByComparable(list: List<BUPOffer>?, getComparable: (BUPOffer) -> Comparable<*>, getItem: (Comparable<*>) -> BUPOffer): List<BUPOffer>? {
        val comparables = list?.map(getComparable)?.toTypedArray()
        comparables?.sort()
        return comparables?.map(getItem)?.toMutableList()
    }

    fun getSortedOffers(defaultOffers: List<Offer>, sortString: String): List<Offer>? {
        var sortedOffers: List<Offer>? = defaultOffers
        // Every sort is ascending except loan amount, where the highest comes first.
        if (sortString.equals("Lowest APR", true)) {
            sortedOffers = defaultOffers.sortedBy { it.apr }
        } else if (sortString.equals("Lowest Monthly Payment", true)) {
            sortedOffers = defaultOffers.sortedBy { it.monthlyPayment }
        } else if (sortString.equals("Shortest term length", true)) {
            sortedOffers = defaultOffers.sortedBy { it.loanTenor }
        } else if (sortString.equals("Highest loan amount", true)) {
            sortedOffers = defaultOffers.sortedByDescending { it.loanAmount }
        }
        return sortedOffers
    }

    /**
     * Both bounds are inclusive. With endingAmount omitted, only offers equal to startingAmount
     * remain, so "Loan Amount" with 5000 keeps just 5000 loans.
     */
    fun getFilteredOffers(defaultOffers: List<Offer>, filterName: String, startingAmount: Int, endingAmount: Int = startingAmount): List<Offer>? {
        return when {
            filterName.equals("Loan Amount", true) -> defaultOffers.filter { it.loanAmount >= startingAmount && it.loanAmount <= endingAmount }

            filterName.equals("Term length", true) -> defaultOffers.filter { it.loanTenor >= startingAmount && it.loanTenor <= endingAmount }

            filterName.equals("APR", true) -> defaultOffers.filter { it.apr >= startingAmount && it.apr <= endingAmount }

            filterName.equals("Monthly payment", true) -> defaultOffers.filter { it.monthlyPayment >= startingAmount && it.monthlyPayment <= endingAmount }

            else -> defaultOffers
        }
    }
}
