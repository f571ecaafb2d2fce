/*
 * Holds the state behind one offers vertical screen and turns it into view items, filtered and
 * sorted lists, and show-or-hide decisions. getInstance hands out one shared instance, so every
 * caller sees the same filter, sort, lists and card selection. Callers fill offers, tips, config
 * and form first. setCurrentFilterData then narrows the offers, the master list and the tips to
 * one filter, and applySubfilter and getSortedOffers refine lists for display. The shouldShow
 * checks only read that state, so their answers depend on what was set before them. Compare-card
 * selection is kept in two parallel lists whose size sets cardSelectionState.
 */
package com.intuit.beyond.library.marketplace.viewmodels

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.viewmodels.BaseOfferViewModel
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.marketplace.models.Filter
import com.intuit.beyond.library.marketplace.models.OffersTabViewData
import com.intuit.beyond.library.marketplace.models.OffersTabViewData.TYPE
import com.intuit.beyond.library.marketplace.models.Sort
import com.intuit.beyond.library.marketplace.models.Subfilter
import com.intuit.beyond.library.marketplace.utils.CardSelectionChangeState
import com.intuit.beyond.library.marketplace.utils.CardSelectionState
import com.intuit.beyond.library.marketplace.utils.OfferFilteringUtils
import com.intuit.beyond.library.marketplace.utils.OfferSortingUtils
import com.intuit.beyond.library.prequal.models.Form

open class SpecificVerticalViewModel : BaseOfferViewModel() {
    /**
     * Narrowed by setCurrentFilterData with student offers kept, unlike the offers shown in the
     * list.
     */
    var offersMasterList: List<BUPOffer>? = null
    var insightsMasterList: List<Insight>? = null
    /**
     * Read only by shouldShowClearFiltersState, where null and empty both count as no subfiltered
     * results.
     */
    var unsortedSubfilteredOffers: List<BUPOffer>? = null
    var filteredTips: Insights? = null
    /**
     * Any non-empty value hides the tips carousel.
     */
    var selectedSubfilters: List<String>? = null
    /**
     * Stamped on every view item, and only CC_CONTENT allows the compare footer.
     */
    var contentType: TYPE = TYPE.CONTENT
    var isRegisteredForCs: Boolean = false
    var filter = Filter.TOP_PICKS
    var sort = Sort.RECOMMENDED
    var config: OffersConfig? = null
    var form: Form? = null
    /**
     * Kept in step with the card list below by updateCompareCardsLists, and its size decides
     * cardSelectionState.
     */
    var selectedCardToComparePositionList = ArrayList<Int>()
    var selectedCardToCompareCardList = ArrayList<BUPOffer>()
    var cardSelectionState = CardSelectionState.NONE

    companion object {
        /**
         * Volatile plus a second null check inside the lock means concurrent first calls still
         * create only one instance.
         */
        @Volatile
        private var instance: SpecificVerticalViewModel? = null

        fun getInstance() = instance ?: synchronized(this) {
            instance ?: SpecificVerticalViewModel().also { instance = it }
        }
    }

    /**
     * Ignores the context and returns whatever was assigned to config, which is null until a
     * caller sets it.
     */
    override fun getConfig(context: Context?): OffersConfig? {
        return this.config
    }

    /**
     * Builds one item per ad, in response order, all tagged with the current contentType; an empty
     * list comes back when offers or ads are null.
     */
    fun populateViewList(): MutableList<OffersTabViewData> {
        val list = mutableListOf<OffersTabViewData>()
        offers?.ads?.forEach { offer ->
            list.add(OffersTabViewData(contentType, offer))
        }
        return list
    }

    /**
     * True only when registered and at least one ad has approval odds that OfferUtils accepts; the
     * search stops at the first such ad.
     */
    fun areAoPresent(isRegisteredForCs: Boolean): Boolean {
        return if (isRegisteredForCs) {
            offers?.ads?.firstNotNullOfOrNull { offer ->
                if (OfferUtils.isValidApprovalOdds(offer.personalization?.approvalOdds)) offer else null
            } != null
        } else {
            false
        }
    }

    /**
     * A filter string that getFilter does not recognise yields an empty list, not the original
     * offers.
     */
    fun filterOffers(filterString: String?, originalOffersList: List<BUPOffer>?, shouldHideStudentFromTopPicks: Boolean = true): List<BUPOffer> {
        val filter = OfferFilteringUtils.getFilter(filterString)

        return if (filter != null) {
            OfferFilteringUtils.filterOffersToList(filter, originalOffersList, shouldHideStudentFromTopPicks = shouldHideStudentFromTopPicks)
        } else mutableListOf()
    }

    /**
     * Like filterOffers, an unrecognised filter string gives an empty tips list.
     */
    fun filterTips(filterString: String?, tipsList: List<Insight>?): List<Insight> {
        val filter = OfferFilteringUtils.getFilter(filterString)

        return if (filter != null) {
            OfferFilteringUtils.filterTipsToList(filter, tipsList)
        } else mutableListOf()
    }


    /**
     * A null filter leaves all state unchanged. Each call filters the current offers rather than a
     * fresh copy, so calls with different filters narrow the list cumulatively. The new
     * AdsResponse keeps the previous filters and experiments.
     */
    fun setCurrentFilterData(filter: Filter?) {
        filter?.let {
            this.filter = filter
            this.filteredTips = Insights(filterTips(filter.title, tips?.insights))
            this.offers = AdsResponse(
                filterOffers(filter.title, offers?.ads),
                offers?.filters,
                offers?.experiments
            )
            // Passing false keeps student offers in the master list while the displayed offers
            // hide them by default.
            this.offersMasterList = filterOffers(filter.title, this.offersMasterList, false)
        }
    }

    /**
     * An unknown title returns the input as a mutable copy, and null input stays null. For
     * example, with the NO_ANNUAL_FEE title only offers whose filterNoAnnualFee converts to true
     * remain.
     */
    fun applySubfilter(filter: String, offersList: List<BUPOffer>?): List<BUPOffer>? {
        var offersToReturn = offersList
        when (filter) {
            Subfilter.NO_ANNUAL_FEE.title -> offersToReturn = offersToReturn?.filter {
                OfferUtils.convertStringResponseToBoolean(it.filterNoAnnualFee)
            }
            Subfilter.SIGNUP_BONUS.title -> offersToReturn = offersToReturn?.filter {
                OfferUtils.convertStringResponseToBoolean(it.filterSignUpBonus)
            }
            Subfilter.NO_FOREIGN_TRANSACTION.title -> offersToReturn = offersToReturn?.filter {
                OfferUtils.convertStringResponseToBoolean(it.filterNoForeignTransactionFee)
            }
        }
        return offersToReturn?.toMutableList()
    }

    /**
     * Sorting happens first, then the parsed sort becomes current, but only if getSort returned
     * non-null.
     */
    fun getSortedOffers(offers: List<BUPOffer>?, sortString: String): List<BUPOffer>? {
        val sort = OfferSortingUtils.getSort(sortString)
        val sortedOffers = OfferSortingUtils.sort(offers, sort)
        setCurrentSort(sort)
        return sortedOffers
    }

    fun setCurrentSort(sort: Sort?) {
        sort?.let {
            this.sort = it
        }
    }

    fun getCurrentSubfilters(): List<Subfilter>? {
        return filter.subfilters
    }

    /**
     * HIGHEST_APPROVAL_ODDS is dropped unless areAoPresent holds for the stored isRegisteredForCs
     * flag.
     */
    fun getCurrentSorts(): List<Sort>? {
        return if (!areAoPresent(isRegisteredForCs)) filter.sorts?.filterNot { sort -> sort == Sort.HIGHEST_APPROVAL_ODDS } else filter.sorts
    }

    /**
     * Matches against string resources, so the result follows the device's resource strings. A
     * null context, a null name or an unmatched name gives null.
     */
    fun mapStringToOfferVertical(context: Context?, name: String?): OfferVertical? {
        return context?.let {
            when (name) {
                it.getString(R.string.offers_lib_credit_card_vertical) -> {
                    OfferVertical.CREDIT_CARD
                }
                it.getString(R.string.offers_lib_investments_vertical) -> {
                    OfferVertical.INVESTMENT
                }
                it.getString(R.string.offers_lib_personal_loans_vertical) -> {
                    OfferVertical.PERSONAL_LOAN
                }
                it.getString(R.string.offers_lib_student_loans_vertical) -> {
                    OfferVertical.STUDENT_LOAN
                }
                it.getString(R.string.offers_lib_auto_loans_vertical) -> {
                    OfferVertical.AUTO_LOAN
                }
                it.getString(R.string.offers_lib_mortgage_vertical) -> {
                    OfferVertical.MORTGAGE
                }
                it.getString(R.string.offers_lib_savings_vertical) -> {
                    OfferVertical.SAVINGS
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * A null or blank disclosure falls back to the configured advertiser disclosure.
     */
    fun getTopDisclosureMessage(prequalDisclosure: String?): String? {
        return if (prequalDisclosure.isNullOrBlank()) {
            LibraryConfig.config.strings.mintAdvertiserDisclosure
        } else prequalDisclosure
    }

    /**
     * Requires all three: the filter has subfilters, no subfiltered offers remain, and hasNoOffers
     * is true.
     */
    fun shouldShowClearFiltersState(): Boolean {
        return !filter.subfilters.isNullOrEmpty() && unsortedSubfilteredOffers.isNullOrEmpty() && hasNoOffers()
    }

    /**
     * Never true together with the clear-filters state, so at most one empty state shows.
     */
    fun shouldShowNullState(): Boolean {
        return hasNoOffers() && !shouldShowClearFiltersState()
    }

    fun shouldShowHeadsUp(): Boolean {
        return !form?.tip?.text?.value.isNullOrBlank()
    }

    /**
     * Only credit-card content outside both empty states gets the compare footer.
     */
    fun shouldShowCompareCardFooter() = contentType == TYPE.CC_CONTENT && !shouldShowClearFiltersState() && !shouldShowNullState()

    fun shouldShowOfferFooter() = !offers?.ads.isNullOrEmpty()

    /**
     * With no ads, the header appears only on Mercury while the clear-filters state is showing.
     */
    fun shouldShowOfferHeader(isMercury: Boolean = false): Boolean {
        return if (!offers?.ads.isNullOrEmpty()) {
            true
        } else {
            isMercury && shouldShowClearFiltersState()
        }
    }

    /**
     * The filter bar needs valid filters in the response and is limited to TOP_PICKS.
     */
    fun shouldShowFilters() = OfferFilteringUtils.getValidFilters(offers?.filters).isNotEmpty() && filter == Filter.TOP_PICKS

    fun shouldShowTopPicksText(isLegacyDesign: Boolean) = shouldShowFilters() && isLegacyDesign

    /**
     * The sorts checked here are the ones left after the approval-odds sort may have been dropped.
     */
    fun shouldShowSubfilters() = !getCurrentSubfilters().isNullOrEmpty() || !getCurrentSorts().isNullOrEmpty()

    fun shouldShowTipsCarousel(): Boolean {
        return !filteredTips?.insights.isNullOrEmpty() && selectedSubfilters.isNullOrEmpty()
    }

    fun shouldShowNoOffersText(): Boolean {
        return form != null
    }

    /**
     * After the update, size maps as follows: 0 gives NONE, 1 gives TOO_FEW, 2 to 4 give ENOUGH
     * and 5 gives MAX. Selecting a third card gives size 3, which is ENOUGH. A size above 5 keeps
     * the previous state.
     */
    fun setCompareCardsState(position: Int, offer: BUPOffer, cardSelectionChange: CardSelectionChangeState): CardSelectionState {
        updateCompareCardsLists(position, offer, cardSelectionChange)

        this.cardSelectionState = if (selectedCardToComparePositionList.size == 0) {
            CardSelectionState.NONE
        } else if (selectedCardToComparePositionList.size == 1) {
            CardSelectionState.TOO_FEW
        } else if (selectedCardToComparePositionList.size == 5) {
            CardSelectionState.MAX
        } else if (selectedCardToComparePositionList.size < 5) {
            CardSelectionState.ENOUGH
        } else {
            cardSelectionState
        }

        return cardSelectionState
    }

    /**
     * On decrement, remove(position) removes the first equal Int value, not an index, and the
     * offer is removed by equality. Decrementing an unselected card leaves both lists unchanged.
     */
    @VisibleForTesting
    fun updateCompareCardsLists(position: Int, offer: BUPOffer, cardSelectionChange: CardSelectionChangeState) {
        if (cardSelectionChange == CardSelectionChangeState.INCREMENT) { //see if card selection state is incrementing or decrementing
            selectedCardToComparePositionList.add(position)
            selectedCardToCompareCardList.add(offer)
        } else {
            selectedCardToComparePositionList.remove(position)
            selectedCardToCompareCardList.remove(offer)
        }
    }

    /**
     * Assigns new lists instead of clearing, so any code holding the old lists still sees their
     * old contents.
     */
    fun resetSelectedCard() {
        selectedCardToComparePositionList = ArrayList()
        selectedCardToCompareCardList = ArrayList()
        cardSelectionState = CardSelectionState.NONE
    }
}
