/*
 * Picks offers and tips that match a Filter and builds the list of filters to show for a vertical.
 * Filters are matched by their title string against the string lists carried on offers and
 * insights. Filter lists come either from a fixed set for the vertical or from server strings
 * mapped back to Filter values, with TOP_PICKS added first.
 */
package com.intuit.beyond.library.util

import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.offersTab.Filter

open class OfferFilteringUtils {

    companion object {

        /**
         * Example: TOP_PICKS keeps an offer with null filters and drops one tagged with the
         * student title, while any other filter keeps only offers whose list contains its title.
         */
        fun filterOffersToList(
            filter: Filter,
            offersList: List<BUPOffer>?,
            shouldHideAnnualFee: Boolean = false
        ): MutableList<BUPOffer> {

            val list = mutableListOf<BUPOffer>()

            offersList?.forEach {
                // Top picks take every offer except the student ones
                if (filter == Filter.TOP_PICKS) {
                    if (it.filters == null || !it.filters!!.contains(Filter.STUDENT.title)) {
                        list.add(it)
                    }
                } else {
                    if (it.filters != null && it.filters!!.contains(filter.title)) {
                        list.add(it)
                    }
                }
            }


            // The annual-fee check runs after the category filter and returns a new list.
            if(shouldHideAnnualFee) {
                return list.filterNot { RatesAndFeesUtils.hasAnnualFee(it) }.toMutableList()
            }

            return list
        }


        fun filterTipsToList(filter: Filter, tipsList: List<Insight>?): MutableList<Insight> {

            if (tipsList == null) {
                return mutableListOf()
            }

            // A tip with a null context, additionalInfo or filters list is dropped.
            return tipsList.filter {
                it.context?.additionalInfo?.filters?.contains(filter.title) == true
            }.toMutableList()
        }

        fun getFilter(filterString: String?): Filter? {
            // Returns the first Filter whose title equals the string; a null or unknown string
            // gives null.
            return Filter.values().find { it.title == filterString }
        }


        /**
         * When shouldUseDynamicFilters is false, the filters argument is ignored and the static
         * list for the vertical is returned.
         */
        fun validateFilters(filters: List<String>?, shouldUseDynamicFilters: Boolean = false, vertical: OfferVertical): List<Filter> {

            if(!shouldUseDynamicFilters){
                return getStaticFilterListByVertical(vertical)
            }

            val validFilters: MutableList<Filter> = mutableListOf()
            validFilters.addAll(getValidFilters(filters))

            // TOP_PICKS is placed first even if the incoming strings already held its title, in
            // which case it appears twice.
            validFilters.add(0, Filter.TOP_PICKS)

            return validFilters
        }

        fun getValidFilters(filters: List<String>?): MutableList<Filter>{
            val validFilters: MutableList<Filter> = mutableListOf()
            // Unknown strings are dropped and the order of the rest is kept.
            filters?.forEach { filter ->
                getFilter(filter)?.let { validFilters.add(it) }
            }
            return validFilters
        }



        fun getStaticFilterListByVertical(vertical: OfferVertical?): MutableList<Filter> {
            // A null vertical, or any vertical other than these two, gives an empty list.
            return when(vertical) {

                OfferVertical.CREDIT_CARD -> getStaticCCFilters()
                OfferVertical.INVESTMENT -> getStaticInvestFilters()
                else -> mutableListOf()
            }
        }

         fun getFilterTitlesFromFilterList(filterList: List<Filter>): MutableList<String>{
            val filterTitles: MutableList<String> = mutableListOf()
            filterList.forEach {
                filterTitles.add(it.title)
            }
            return filterTitles
        }

        /**
         * Each call builds a new list in this fixed order, so callers may change it.
         */
        fun getStaticCCFilters(): MutableList<Filter> {
            return mutableListOf(Filter.TOP_PICKS, Filter.CASH_BACK, Filter.BALANCE_TRANSFER, Filter.TRAVEL, Filter.REWARDS, Filter.INTRO_APR, Filter.STUDENT)
        }

        fun getStaticInvestFilters(): MutableList<Filter>{
            return mutableListOf(Filter.TOP_PICKS, Filter.ALTERNATIVE_INVESTING, Filter.HANDS_OFF_INVESTING, Filter.NEW_TO_INVESTING)
        }

    }

}
