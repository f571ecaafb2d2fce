/*
 * Sorts and filters offer lists. sort looks up a Sort (found by title through getSort) and sorts
 * BUPOffer lists through wrapper comparables. getSortedOffers and getFilteredOffers match display
 * names against fields of prequal Offer. A name or Sort with no branch returns the input
 * unchanged.
 */
package com.intuit.beyond.library.util

import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.offersTab.Sort
import com.intuit.beyond.library.prequal.models.Offer

object OfferSortingUtils {

    fun getSort(sortString: String?): Sort? {
        // Returns null when no entry's title equals sortString, and sort then leaves the list as
        // it is.
        return Sort.values().firstOrNull { it.title == sortString }
    }

    /**
     * A null list stays null on every branch, because sortByComparable passes it through safe
     * calls.
     */
    fun sort(defaultList: MutableList<BUPOffer>?, sort: Sort?): MutableList<BUPOffer>? {
        var newList = defaultList
        if (sort != null) {
            when (sort) {
                Sort.HIGHEST_APPROVAL_ODDS -> {
                    newList = sortByComparable(newList, { ApprovalOddsComparable(it) }, { (it as ApprovalOddsComparable).offer })
                }
                Sort.LONGEST_INTRO_APR -> {
                    return sortByComparable(newList, { AprComparable(it) }, { (it as AprComparable).offer })
                }
                else -> {
                }
            }
        }
        return newList
    }

    // Wraps each offer in a comparable, sorts by natural order and unwraps the result
    private fun sortByComparable(list: MutableList<BUPOffer>?, getComparable: (BUPOffer) -> Comparable<*>, getItem: (Comparable<*>) -> BUPOffer): MutableList<BUPOffer>? {
        return list
                ?.map { getComparable(it) }
                ?.sortedWith(kotlin.Comparator { a, b -> (a as Comparable<Any>).compareTo(b) })
                ?.map { getItem(it) }
                ?.toMutableList()
    }

    fun getSortedOffers(defaultOffers: List<Offer>, sortString: String): List<Offer>? {
        // Names match ignoring case, so "lowest apr" sorts by apr ascending; only the loan-amount
        // sort is descending.
        if (sortString.equals("Lowest APR", true)) return defaultOffers.sortedBy { it.apr }
        else if (sortString.equals("Lowest Monthly Payment", true)) return defaultOffers.sortedBy { it.monthlyPayment }
        else if (sortString.equals("Shortest term length", true)) return defaultOffers.sortedBy { it.loanTenor }
        else if (sortString.equals("Highest loan amount", true)) return defaultOffers.sortedByDescending { it.loanAmount }
        else
            return defaultOffers
    }

    fun getFilteredOffers(defaultOffers: List<Offer>, filterName: String, startingAmount: Int, endingAmount: Int = startingAmount): List<Offer>? {
        if (filterName.equals("Loan Amount", true))
            // Both bounds are inclusive. With the default endingAmount, 5000 keeps only loans of
            // exactly 5000.
            return defaultOffers.filter { it.loanAmount >= startingAmount && it.loanAmount <= endingAmount }
        else
            return defaultOffers
    }
}
