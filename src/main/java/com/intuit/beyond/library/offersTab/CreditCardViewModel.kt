/*
 * Holds the offers tab state in one shared instance: the active filter, the offers that pass it,
 * and the header/content/footer rows the tab displays. filterOffersByFilter resolves the filter,
 * filters offers?.ads, then rebuilds the rows through populateViewList. Under TOP_PICKS, featured
 * offers are moved to the front. getConfig builds the request config from the site, the tab's
 * placement id and formatId.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context

import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.util.OfferFilteringUtils
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

open class CreditCardViewModel : BaseOfferViewModel() {
    var filteredOfferList: List<BUPOffer> = ArrayList()
    var viewList: MutableList<OffersTabViewData> = ArrayList()
    var dynamicFiltersList: MutableList<Filter> = ArrayList()
    var currentFilter = Filter.TOP_PICKS
    override fun getConfig(context: Context?): OffersConfig? {
        val site = getSiteForAppId(context)
        // If no site is found for the app id, the result is null.
        return site?.let { OffersConfig(it, LibraryConfig.config.placementIds.offersTabPageId, formatId) }
    }

    companion object {
        @Volatile
        private var instance: CreditCardViewModel? = null

        fun getInstance(): CreditCardViewModel {
            // Double-checked locking: @Volatile makes the stored instance visible to every thread,
            // so only the first caller enters the lock.
            return instance ?: synchronized(this) {
                instance ?: CreditCardViewModel().also {
                    instance = it
                }
            }
        }
        const val formatId = "57494"
    }

    fun filterOffersByFilter(filter: String?) {
        currentFilter =
            OfferFilteringUtils.getFilter(filter) ?: Filter.TOP_PICKS // IF invalid filter, show top picks
        filteredOfferList =
            OfferFilteringUtils.filterOffersToList(currentFilter, offers?.ads)
        populateViewList()
    }



    fun populateViewList() {
        // The rows are cleared in place, so viewList keeps pointing at the same list object.
        viewList.clear()

        // With no matching offers, viewList stays empty, with no header or footer.
        if (filteredOfferList.isNotEmpty()) {
            viewList.add(OffersTabViewData(OffersTabViewData.TYPE.HEADER))
            if (currentFilter == Filter.TOP_PICKS) {
                filteredOfferList = placeFeaturedOffer(filteredOfferList)
            }
            filteredOfferList.forEach {
                viewList.add(OffersTabViewData(OffersTabViewData.TYPE.CONTENT, it))
            }
            viewList.add(OffersTabViewData(OffersTabViewData.TYPE.FOOTER))
        }
    }

    /**
     * Method to reorder the offerList by putting the "featuredOffer" on the top of the list
     */
    fun placeFeaturedOffer(offerList: List<BUPOffer>): List<BUPOffer> {
        val partnerList: ArrayList<BUPOffer> = ArrayList()
        partnerList.addAll(offerList)
        offerList.forEachIndexed { index, offer ->
            if (offer.convertStringResponseToBoolean(offer.featuredPartner)) {
                if (index != 0) {
                    // Because of the reorder, filteredOfferList now holds a new list. Indexes come
                    // from the original list, and each move only shifts entries that sit before
                    // this index, so later indexes still match. For [A, B*, C, D*], the first move
                    // gives [B, A, C, D] and the second gives [D, B, A, C].
                    partnerList.add(0, partnerList.removeAt(index))
                }
            }
        }
        return partnerList
    }

    /**
     * Returns true if current filter has no offers
     */
    fun hasNoOffersForCurrentFilter(): Boolean {
        // This is also true before any filtering, since the list starts empty.
        return filteredOfferList.isEmpty()
    }

    fun shouldUseDynamicFilters() : Boolean{
        return LibraryConfig.getFlagsForApp()?.dynamicFilters ?: false
    }
}
