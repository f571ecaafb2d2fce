/*
 * Holds the state of one offers tab as a single shared view model: the chosen filter, sort and
 * subfilters, the compare-card selection, and tips and offers filtered from the inherited offers
 * and tips. setCurrentFilterData narrows the offers, the master list and the tips in place.
 * applySubfilter and getSortedOffers then narrow or reorder whatever list the caller passes. The
 * shouldShow* predicates read this shared state to decide which parts of the tab appear. Because
 * every caller gets the same instance, state set by one screen stays visible to later callers
 * until it is overwritten.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context

import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.util.CardSelectionChangeState
import com.intuit.beyond.library.util.CardSelectionState
import com.intuit.beyond.library.util.OfferFilteringUtils
import com.intuit.beyond.library.util.OfferSortingUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

class SpecificVerticalViewModel : BaseOfferViewModel() {

    companion object {
        @Volatile
        private var instance: SpecificVerticalViewModel? = null
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: SpecificVerticalViewModel().also { instance = it }
        }
    }

    var contentType: OffersTabViewData.TYPE = OffersTabViewData.TYPE.CONTENT
    var filter: Filter = Filter.TOP_PICKS
    var insightsMasterList: List<Insight>? = null
    var offersMasterList: List<BUPOffer>? = null
    var unsortedSubfilteredOffers: List<BUPOffer>? = null
    var filteredTips: Insights? = null
    var sort: Sort = Sort.RECOMMENDED
    var config: OffersConfig? = null
    var form: Form? = null
    var selectedSubfilters: List<String>? = null
    /**
     * These two lists change together in setCompareCardsState: each adds or removes a position and
     * its offer. The selection state is derived only from the position list's size.
     */
    var selectedCardToComparePositionList: ArrayList<Int>? = ArrayList<Int>()
    var selectedCardToCompareCardList: ArrayList<BUPOffer>? = ArrayList<BUPOffer>()
    var cardSelectionState = CardSelectionState.NONE
    var isRegisteredForCs = false

    /**
     * Adds or removes the card at the given position from the comparison selection
     * and returns the resulting selection state (at most 5 cards can be compared).
     */
    fun setCompareCardsState(
        position: Int,
        offer: BUPOffer,
        cardSelectionChange: CardSelectionChangeState
    ): CardSelectionState {
        if (cardSelectionChange == CardSelectionChangeState.INCREMENT) {
            selectedCardToComparePositionList?.add(position)
            selectedCardToCompareCardList?.add(offer)
        } else {
            // On an ArrayList<Int>, Kotlin's remove takes an element, so this drops the first
            // stored value equal to position, not the item at that index.
            selectedCardToComparePositionList?.remove(position)
            selectedCardToCompareCardList?.remove(offer)
        }

        when {
            selectedCardToComparePositionList?.size == 0 -> {
                cardSelectionState = CardSelectionState.NONE
            }
            selectedCardToComparePositionList?.size == 1 -> {
                cardSelectionState = CardSelectionState.TOO_FEW
            }
            selectedCardToComparePositionList?.size == 5 -> {
                cardSelectionState = CardSelectionState.MAX
            }
            (selectedCardToComparePositionList?.size ?: 0) < 5 -> {
                cardSelectionState = CardSelectionState.ENOUGH
            }
        }

        return cardSelectionState
    }

    override fun getConfig(context: Context?): OffersConfig? = config

    /**
     * Wraps each inherited ad in an OffersTabViewData tagged with the current contentType. When
     * there are no ads, the result is an empty list.
     */
    fun populateViewList(): List<OffersTabViewData> {
        var offersList = ArrayList<OffersTabViewData>()
        offers?.ads?.forEach { offerView ->
            offersList.add(
                OffersTabViewData(
                    contentType,
                    offerView
                )
            )
        }
        return offersList
    }

    /**
     * @param isRegisteredForCs is CS service registered
     *
     * @return checks if BUP offers list is present with approval data
     */
    fun areAoPresent(isRegisteredForCs: Boolean): Boolean {
        // True only when CS is registered and at least one ad has approval odds that
        // OfferUtils.isValidApprovalOdds accepts.
        if (isRegisteredForCs && offers?.ads?.firstOrNull { offer ->
                OfferUtils.isValidApprovalOdds(
                    offer.personalization?.approvalOdds
                )
            } != null
        ) {
            return true
        }
        return false
    }

    fun filterOffers(filterString: String?, originalOffersList: List<BUPOffer>?): List<BUPOffer> {
        // A filter string that getFilter does not recognise yields an empty list, not the original
        // list.
        return OfferFilteringUtils.getFilter(filterString)?.let { filter ->
            return@let OfferFilteringUtils.filterOffersToList(filter, originalOffersList)
        } ?: arrayListOf()
    }

    fun filterTips(filterString: String?, tipsList: List<Insight>?): List<Insight> {
        return OfferFilteringUtils.getFilter(filterString)?.let { filter ->
            return@let OfferFilteringUtils.filterTipsToList(filter, tipsList)
        } ?: arrayListOf()
    }

    /**
     * A null filter leaves all state unchanged.
     */
    fun setCurrentFilterData(filter: Filter?) {
        filter?.let {
            this.filter = filter
            filteredTips = Insights(filterTips(filter.title, tips?.insights))
            // Replaces the inherited offers with the filtered ads and keeps their filters and
            // experiments. Each call filters the already filtered lists again, so a later filter
            // can only narrow them further.
            offers = AdsResponse(
                filterOffers(filter.title, offers?.ads),
                offers?.filters,
                offers?.experiments
            )
            offersMasterList = filterOffers(filter.title, offersMasterList)
        }
    }

    /**
     * Applies a single subfilter per call; callers chain calls to combine several. An unknown
     * title returns the list unfiltered, as a new mutable copy.
     */
    fun applySubfilter(filter: String, offersList: List<BUPOffer>?): List<BUPOffer>? {
        var currentOfferList = offersList
        when (filter) {
            Subfilter.NO_ANNUAL_FEE.title -> {
                currentOfferList = currentOfferList?.filter { offer ->
                    offer.convertStringResponseToBoolean(offer.filterNoAnnualFee)
                }
            }
            Subfilter.SIGNUP_BONUS.title -> {
                currentOfferList = currentOfferList?.filter { offer ->
                    offer.convertStringResponseToBoolean(offer.filterSignUpBonus)
                }
            }
            Subfilter.NO_FOREIGN_TRANSACTION.title -> {
                currentOfferList = currentOfferList?.filter { offer ->
                    offer.convertStringResponseToBoolean(offer.filterNoForeignTransactionFee)
                }
            }
        }
        return currentOfferList?.toMutableList()
    }

    fun getSortedOffers(offers: List<BUPOffer>?, sortString: String): List<BUPOffer>? {
        val foundSort = OfferSortingUtils.getSort(sortString)
        val sortedOffers = OfferSortingUtils.sort(offers, foundSort)
        // A side effect: the sort that was found becomes the current sort, unless getSort returned
        // null.
        setCurrentSort(foundSort)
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

    fun getCurrentSorts(): List<Sort>? {
        // Returns null when the sorts flag is off. When no ad has valid approval odds, the highest
        // approval odds sort is dropped from the current filter's sorts.
        if (LibraryConfig.getFlagsForApp()?.ccSortsEnabled_release_2 == true) {
            if (!areAoPresent(isRegisteredForCs)) {
                return filter.sorts?.filter { it != Sort.HIGHEST_APPROVAL_ODDS }
            }
            return filter.sorts
        }
        return null
    }

    fun mapStringToOfferVertical(context: Context?, name: String?): OfferVertical? {
        // Names are compared with localized resource strings, so a name matches only the text
        // shown in the current locale.
        return when {
            name == context?.getString(R.string.credit_card_vertical) -> {
                OfferVertical.CREDIT_CARD
            }
            name == context?.getString(R.string.investments_vertical) -> {
                OfferVertical.INVESTMENT
            }
            name == context?.getString(R.string.personal_loans_vertical) -> {
                OfferVertical.PERSONAL_LOAN
            }
            name == context?.getString(R.string.student_loans_vertical) -> {
                OfferVertical.STUDENT_LOAN
            }
            name == context?.getString(R.string.mortgage_vertical) -> {
                OfferVertical.MORTGAGE
            }
            name == context?.getString(R.string.savings_vertical) -> {
                OfferVertical.SAVINGS
            }
            else -> null
        }
    }

    fun getTopDisclosureMessage(
        context: Context?,
        vertical: OfferVertical?,
        prequalDisclosure: String?
    ): String? {
        // Precedence: a non-empty prequal disclosure always wins. Next, credit cards under one
        // specific offering id get their own message. Every other case, including a null vertical,
        // gets the generic message.
        if (!prequalDisclosure.isNullOrEmpty()) {
            return prequalDisclosure
        }
        vertical?.let {
            return@getTopDisclosureMessage when (vertical) {
                OfferVertical.CREDIT_CARD -> {
                    if (OffersPresentation.offeringId == "Intuit.tax.openplatformnativeapps.turboandroid") {
                        context?.getString(R.string.turbo_cc_disclosure_message)
                    } else {
                        context?.getString(R.string.generic_ad_disclosure_message)
                    }
                }
                else -> {
                    context?.getString(R.string.generic_ad_disclosure_message)
                }
            }
        }

        return context?.getString(R.string.generic_ad_disclosure_message)
    }

    fun shouldGetInsights(): Boolean =
        LibraryConfig.getFlagsForApp()?.tipsInMarketplace_newArch_release ?: false

    /**
     * The clear-filters state needs three things: the current filter has subfilters, the
     * subfiltered result is null or empty, and the inherited hasNoOffers is true.
     */
    fun shouldShowClearFiltersState() =
        filter.subfilters?.isNotEmpty() == true && unsortedSubfilteredOffers.isNullOrEmpty() && hasNoOffers()

    /**
     * Clear-filters takes priority, so this state and the clear-filters state never show together.
     */
    fun shouldShowNullState() = hasNoOffers() && !shouldShowClearFiltersState()

    fun shouldShowHeadsUp() = !form?.tip?.text?.value.isNullOrBlank()

    fun shouldShowCompareCardFooter(): Boolean =
        LibraryConfig.getFlagsForApp()?.compareCards_dev == true
                && contentType == OffersTabViewData.TYPE.CC_CONTENT
                && !shouldShowClearFiltersState()

    fun shouldShowOfferFooter() = !offers?.ads.isNullOrEmpty()

    fun shouldShowOfferHeader() = !offers?.ads.isNullOrEmpty()

    /**
     * The filter bar shows only on the top picks filter, and only when at least one valid filter
     * exists.
     */
    fun shouldShowFilters() =
        OfferFilteringUtils.getValidFilters(offers?.filters).isNotEmpty() && filter == Filter.TOP_PICKS

    fun shouldShowSubfilters() = getCurrentSubfilters()?.isNotEmpty() == true || getCurrentSorts()?.isNotEmpty() == true

    /**
     * The tips carousel hides while any subfilter is selected, and also when the tips flag is off.
     */
    fun shouldShowTipsCarousel(): Boolean = filteredTips?.insights?.isNotEmpty() == true && selectedSubfilters.isNullOrEmpty() && LibraryConfig.getFlagsForApp()?.tipsInMarketplace_newArch_release ?: false

    fun shouldShowNoOffersText() = form != null
}
