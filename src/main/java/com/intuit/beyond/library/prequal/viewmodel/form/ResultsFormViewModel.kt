package com.intuit.beyond.library.prequal.viewmodel.form

import com.intuit.beyond.library.prequal.HistogramBarEntry
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.shared.OffersResults
import com.intuit.beyond.library.util.OfferSortingUtils
import com.intuit.beyond.library.util.safeLet

/**
 * A ViewModel class for the multiple offers screen in pre-qualification.
 */
class ResultsFormViewModel(
    form: Form?,
    val offersResults: OffersResults?
) : BaseFormViewModel(form) {

    val loanStyle1 = "LOAN_STYLE_1"
    val loanStyle2 = "LOAN_STYLE_2"
    val loanStyle3 = "LOAN_STYLE_3"
    val loanStyle4 = "LOAN_STYLE_4"
    val ccStyle1 = "CREDIT_CARD_STYLE_1"
    val plMarketPlaceStyle1 = "PERSONAL_LOAN_MARKETPLACE_STYLE_1"
    val plMaximumItemToDisplay = 5
    var shouldLimitResult = true
    var initialOfferNumbers: Int? = null
    var sortName: String? = null
    var shouldDisplayNonMatchingOffers = false
    val offerCardStyle = form?.layout

    /**
     * Maps each layout style name to a numeric style id from 1 to 6.
     */
    val offerStyleType: Map<String, Int> = mapOf(
        loanStyle1 to 1, loanStyle2 to 2, loanStyle3 to 3,
        loanStyle4 to 4, ccStyle1 to 5, plMarketPlaceStyle1 to 6
    )

    /**
     * Returns whether or not to show the CTA button.
     */
    fun shouldShowCta(): Boolean {
        if (primaryCtaText != null && primaryCtaAction != null)
            return true
        return false
    }

    /**
     * Returns the number of result items, limited for the personal loan marketplace style.
     */
    fun getResultItemCount(): Int {
        // Only the marketplace style with limiting on is capped. For example, 8 offers give 5
        // items and 3 offers give 3. Null offers give 0.
        return if (offerCardStyle == plMarketPlaceStyle1 && shouldLimitResult) {
            offersResults?.offers?.size?.let { items ->
                if (items > plMaximumItemToDisplay) plMaximumItemToDisplay else items
            } ?: 0
        } else {
            offersResults?.offers?.size ?: 0
        }
    }

    /**
     * Returns a list with data for the histogram, or null if there is none.
     * Each entry holds a unique loan amount and the number of offers available for that amount.
     * The entries are sorted by amount from smallest to largest.
     */
    fun getOfferResultsHistogramData(): ArrayList<HistogramBarEntry>? {

        // For example, offers of 500, 1000 and 500 give the entries (500, 2) and (1000, 1).
        val uniqueOfferAmounts = ArrayList<Float>()
        val offerResultsHistogramData = ArrayList<HistogramBarEntry>()

        /**
         * Get unique amounts of each offer.
         * The unique amounts are stored in the uniqueOfferAmounts ArrayList
         */
        offersResults?.defaultOffers?.distinctBy { it.loanAmount }
            ?.forEach { uniqueOfferAmounts.add(it.loanAmount) }

        /**
         * Loop through each amount and count the offers with that amount.
         */
        uniqueOfferAmounts.forEach { amount ->
            offersResults?.defaultOffers?.filter { it.loanAmount == amount }
                ?.let { offerResultsHistogramData.add(HistogramBarEntry(amount, it.size.toFloat())) }
        }

        /**
         * Sort the amounts before returning the result
         */
        return offerResultsHistogramData.apply {
            // An empty result is returned as null rather than as an empty list.
            if (this.size > 1) {
                sortBy({ histogramBarEntry ->
                    histogramBarEntry.amount
                })
            }
        }.run { if (isEmpty()) null else this }
    }

    /**
     * Sort the offers by the name passed as param, then update the offers
     */
    fun updateSortedOffers(sortName: String) {
        // When offers is null nothing is sorted and sortName is not recorded.
        offersResults?.offers?.let { offers ->
            offersResults.offers = OfferSortingUtils.getSortedOffers(offers, sortName)
            // The last sort is remembered so that later filtering can reapply it.
            this.sortName = sortName
        }
    }

    /**
     * Filter the offers by the param filterName and range defined by startingAmount & endingAmount
     * param endingAmount is set to be equal to startingAmount by default if only startingAmount is
     * supplied in function call
     */
    fun updateFilteredOffers(filterName: String, startingAmount: Int, endingAmount: Int = startingAmount) {
        offersResults?.apply {
            // Filtering always starts from defaultOffers, so filters replace each other instead of
            // stacking. Null defaultOffers set offers to null.
            offers = defaultOffers?.let { offers ->
                OfferSortingUtils.getFilteredOffers(offers, filterName, startingAmount, endingAmount)
            }
        }
        // The rebuilt list does not keep the earlier sort, so the last sort is applied again.
        sortName?.run {
            updateSortedOffers(this)
        }
    }

    /**
     * Remove filtering by the filter type filterName provided
     * If the filtered offers array now is empty after filter was removed then show all the offers
     */
    fun removeFilter(filterName: String) {
        val defaultOffers = offersResults?.defaultOffers
        val amount = offersResults?.loanDetails?.amount
        // The default offers are filtered again against the requested loan amount from
        // loanDetails.
        safeLet(defaultOffers, amount) { defOffers, i ->
            offersResults?.offers = OfferSortingUtils.getFilteredOffers(defOffers, filterName, i)
        }
        // An empty result falls back to all default offers only when this flag is set. Null offers
        // are left as they are.
        if (shouldDisplayNonMatchingOffers) offersResults?.run { if (offers?.size == 0) offers = defaultOffers }
    }
}
