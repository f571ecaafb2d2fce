package com.intuit.beyond.library.marketplace.utils

import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.utils.RatesAndFeesUtils
import com.intuit.beyond.library.marketplace.models.Filter
import java.util.Locale

internal open class OfferFilteringUtils {
    companion object {

        /**
         * Filter offers with a given filter
         *
         * @param shouldHideAnnualFee hides cards with annual fees
         * @param shouldHideStudentFromTopPicks hides cards with "student" tagged offers, this value has effect only when filter = TOP_PICKS
         */
        fun filterOffersToList(
            filter: Filter,
            offersList: List<BUPOffer>?,
            shouldHideAnnualFee: Boolean = false,
            shouldHideStudentFromTopPicks: Boolean = true
        ): MutableList<BUPOffer> {
            val result = mutableListOf<BUPOffer>()
            // A null offers list gives an empty result, and kept offers stay in their input order.
            offersList?.forEach { offer ->
                if (filter == Filter.TOP_PICKS && shouldHideStudentFromTopPicks) {
                    // For TOP_PICKS, tags are not required to match; only offers tagged with the
                    // STUDENT title are dropped.
                    if (!offer.containsFilter(Filter.STUDENT.title)) {
                        result.add(offer)
                    }
                } else if (filter == Filter.TOP_PICKS) {
                    // TOP_PICKS with student hiding off keeps every offer, whatever its tags.
                    result.add(offer)
                } else if (offer.containsFilter(filter.title)) {
                    result.add(offer)
                }
            }
            // The annual-fee check runs after the tag filter and applies to every filter, not only
            // TOP_PICKS.
            return if (shouldHideAnnualFee) result.filterNot { RatesAndFeesUtils.hasAnnualFee(it) } as MutableList<BUPOffer> else result
        }

        fun filterTipsToList(
            filter: Filter,
            tipsList: List<Insight>?,
        ): MutableList<Insight> {
            val result = mutableListOf<Insight>()
            tipsList?.forEach { tip ->
                if (tip.containsFilter(filter.title)) {
                    result.add(tip)
                }
            }
            return result
        }

        /**
         * Get Filter enum value for string
         */
        fun getFilter(filterString: String?): Filter? =
            Filter.values().filter { it.title.lowercase(Locale.getDefault()) == filterString?.lowercase(Locale.getDefault()) }
                .firstOrNull()

        /**
         * Get list of valid Filter enum values from a list of filter strings
         */
        fun getValidFilters(filters: List<String>?): List<Filter> = filters.orEmpty().mapNotNull { getFilter(it) }

        /**
         * Check if the list of filters of offer contains current selected filter
         * @return true when contains filter, false otherwise
         */
        fun BUPOffer.containsFilter(filterName: String): Boolean {
            // Tags match ignoring case under the default locale; a null tag list never matches.
            return this.filters?.any { it.lowercase(Locale.getDefault()) == filterName.lowercase(Locale.getDefault()) } ?: false
        }

        /**
         * Checks if the list of filters of the tip contains a given filter
         */
        fun Insight.containsFilter(filterName: String): Boolean {
            // A null anywhere along context, additionalInfo or filters counts as no match.
            return this.context?.additionalInfo?.filters?.any { it.lowercase(Locale.getDefault()) == filterName.lowercase(Locale.getDefault()) } ?: false
        }
    }
}
