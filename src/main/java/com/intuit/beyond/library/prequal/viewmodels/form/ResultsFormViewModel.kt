package com.intuit.beyond.library.prequal.viewmodels.form

import com.intuit.beyond.library.marketplace.utils.OfferSortingUtils
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.OffersResults
import com.intuit.beyond.library.prequal.views.body.HistogramBarEntry

class ResultsFormViewModel(form: Form?, val offersResults: OffersResults?) : BaseFormViewModel(form) {
    data class SelectedFilter(val name: String, val startingAmount: Int, val endingAmount: Int)

    var initialOfferNumbers: Int? = null
    var disableSwitch: Boolean = false
    var shouldDisplayNonMatchingOffers: Boolean = false
    var sortName: String? = null
    val loanStyle1: String = "LOAN_STYLE_1"
    val loanStyle2: String = "LOAN_STYLE_2"
    val loanStyle3: String = "LOAN_STYLE_3"
    val loanStyle4: String = "LOAN_STYLE_4"
    val ccStyle1: String = "CREDIT_CARD_STYLE_1"
    val plMarketPlaceStyle1: String = "PERSONAL_LOAN_MARKETPLACE_STYLE_1"
    val plMaximumItemToDisplay: Int = 5
    var shouldLimitResult: Boolean = true

    var currentFilters: MutableList<SelectedFilter> = mutableListOf()
    val offerCardStyle = form?.layout
    fun shouldShowCta(): Boolean {
        return (primaryCtaText != null && primaryCtaAction != null)
    }

    fun getResultItemCount(): Int {
        // Only the marketplace layout is capped, and only while shouldLimitResult is set. Eight
        // offers show as 5, three show as 3, and a null list counts as 0.
        return if (offerCardStyle == plMarketPlaceStyle1 && shouldLimitResult) {
            if ((offersResults?.filteredOffers?.size ?: 0) > plMaximumItemToDisplay)
                plMaximumItemToDisplay
             else
                offersResults?.filteredOffers?.size ?: 0
        }else {
            offersResults?.filteredOffers?.size ?: 0
        }

    }

    /**
     * Maps each layout string to an id from 1 to 6.
     */
    val offerStyleType : Map<String, Int> = mapOf(loanStyle1 to 1, loanStyle2 to 2,
        loanStyle3 to 3, loanStyle4 to 4, ccStyle1 to 5, plMarketPlaceStyle1 to 6)



    /**
     * gets histogram data for fields which could have multiple offers for the same level, like monthly payment (several offers could have $200 monthly payment)
     * gives number of offers for each level so chart knows the height
     * keeps ordered by value of field, so can be directly used in chart
     * returns null if there is no data entry
     */
    fun getOfferResultsHistogramData(dataKey: String?, isSwitchOn: Boolean): ArrayList<HistogramBarEntry>? {
        val allEntriesList = ArrayList<Float>()
        val histogramBarEntryList = ArrayList<HistogramBarEntry>()

        // unknown data keys get a getter that always returns null
        val getter = getterFnFromKey(dataKey)
        val currentOffersList=  getCurrentOffersList(isSwitchOn)



        // first construct a list of any unique value for dataKey in offersResults
        currentOffersList?.distinctBy { getter(it) }?.forEach { offer ->
            getter(offer)?.run { allEntriesList.add(this) }
        }

        allEntriesList.forEach { value ->
            currentOffersList?.let {
                // Exact Float equality. For monthly payments 200, 200 and 350, the bars are (200,
                // 2) and (350, 1).
                val offersWithValueForKey = it.filter {offer-> getter(offer) == value }
                histogramBarEntryList.add(HistogramBarEntry(value, offersWithValueForKey.size.toFloat()))
            }
        }

        if (histogramBarEntryList.size > 1) {
            histogramBarEntryList.sortBy { it.amount }
            return histogramBarEntryList
        }

        // A single entry needs no sort. An empty list returns null rather than an empty list.
        return if (histogramBarEntryList.isEmpty()) null else histogramBarEntryList
    }

    private fun getterFnFromKey(dataKey: String?): (Offer) -> Float? {
        return when (dataKey) {
            // loanTenor is an int, so convert to float
            "loanAmount" -> { offer: Offer -> offer.loanAmount }
            "loanTenor" -> { offer: Offer -> offer.loanTenor.toFloat() }
            "apr" -> { offer: Offer -> offer.apr }
            "monthlyPayment" -> { offer: Offer -> offer.monthlyPayment }
            else -> { _ -> null }
        }
    }

    fun getCurrentOffersList(isSwitchOn: Boolean):List<Offer>?{
         return if(isSwitchOn){
            // The switch picks allOffers over offers. Either way the caller gets a copy.
            offersResults?.allOffers?.toList()
        }else{
            offersResults?.offers?.toList()
        }
    }

    /**
     * re-sorts offers, filtered offers and all offers by the given sort name
     */
    fun updateSortedOffers(sortName: String) {

        offersResults?.offers?.let {
            // sortName is only recorded when offers is present.
            offersResults?.offers = OfferSortingUtils.getSortedOffers(it, sortName)
            this.sortName = sortName
        }

        offersResults?.filteredOffers?.run {
            offersResults?.filteredOffers = OfferSortingUtils.getSortedOffers(this, sortName)
        }

        offersResults?.allOffers?.run {
            offersResults?.allOffers = OfferSortingUtils.getSortedOffers(this, sortName)
        }
    }

    private fun updateFilteredOffers() {
        // Rebuilds from an unfiltered copy, so filters never stack on an already filtered list and
        // are reapplied in the order they were added.
        offersResults?.filteredOffers = getCurrentOffersList(shouldDisplayNonMatchingOffers)

        for (filter in currentFilters) {
            offersResults?.filteredOffers = applyFilter(offersResults?.filteredOffers, filter)
        }



        // Reapplies the last chosen sort to all three lists. With no sort chosen, the filtered
        // list keeps the order the filters return.
        sortName?.run { updateSortedOffers(this) }

        // Every offer can be tracked again after the visible list changes.
        resetOfferTracking()

    }

    private fun resetOfferTracking() {
        offersResults?.offers?.forEach { offer ->
            offer.hasBeenTracked = false
        }

        offersResults?.filteredOffers?.forEach { offer ->
            offer.hasBeenTracked = false
        }

        offersResults?.allOffers?.forEach { offer ->
            offer.hasBeenTracked = false
        }
    }

    /**
     * filters a list on the retrieved filter (min and max amount). Gets sorting util, which gets the filtered offers.
     */
    fun applyFilter(offersList: List<Offer>?, filter: SelectedFilter): List<Offer>? {

        // Filters a copy, so the list passed in is not handed to the utility.
        return offersList?.toList()?.run {
            OfferSortingUtils.getFilteredOffers(this,
                    filter.name, filter.startingAmount, filter.endingAmount
            )
        }
    }

    /**
     * applies every current filter except the one named filterToExclude to a copy of the given list
     * returns null if no list is passed
     */
    fun applyAllFilters(offersList: List<Offer>?, filterToExclude: String? = null): List<Offer>? {
        var filteredList: List<Offer>? = offersList?.toList()

        for (filter in currentFilters) {
            // A null filterToExclude excludes nothing.
            if (!filter.name.equals(filterToExclude, ignoreCase = true)) {
                filteredList = applyFilter(filteredList, filter)
            }
        }

        return filteredList
    }

    /**
     * re-inits offers to apply latest loan amount filter
     */
    fun applyLoanAmountFilterToOffers() {
        // Only the first "Loan Amount" filter is applied, and it narrows offers itself rather than
        // filteredOffers.
        currentFilters.find { it.name.equals("Loan Amount", true) }?.run {
            offersResults?.offers = applyFilter(offersResults?.offers, this)
        }
    }

    fun addFilter(filterName: String, startingAmount: Int, endingAmount: Int = startingAmount) {
        // Matching names case-insensitively keeps at most one filter per name, so a new range
        // replaces the old one.
        currentFilters.removeAll { it.name.equals(filterName, true) }
        currentFilters.add(SelectedFilter(filterName, startingAmount, endingAmount))
        updateFilteredOffers()
    }

    fun removeFilter(filterName: String) {
        currentFilters.removeAll { it.name.equals(filterName, true) }
        updateFilteredOffers()
        // when non-matching offers are shown and no offers are left, fall back to all offers
        if(shouldDisplayNonMatchingOffers && offersResults?.offers?.size==0){
            offersResults?.offers = offersResults?.allOffers
        }
    }
}
