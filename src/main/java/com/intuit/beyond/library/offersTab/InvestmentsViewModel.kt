/*
 * Supplies the investments offers configuration and turns the current offers into the row list the
 * adapter displays. One lazily created instance is shared, so offers stored by one caller are seen
 * by all.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.offersTab.OffersTabViewData.TYPE
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

/**
 * Offer view model.
 */
open class InvestmentsViewModel : BaseOfferViewModel() {

    override fun getConfig(context: Context?): OffersConfig? {
        // site is mandatory and if it is null, no point send the config call.
        return getSiteForAppId(context)?.let {
            OffersConfig(it, LibraryConfig.config.placementIds.offersTabPageId, formatId)
        }
    }

    companion object {
        @Volatile private var instance: InvestmentsViewModel? = null
        const val formatId: String = "67718"

        fun getInstance(): InvestmentsViewModel =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads from each creating an
                // instance.
                instance ?: InvestmentsViewModel().also { instance = it }
            }
    }


    /**
     * Populate view list to show offers in tab.
     */
     fun populateViewList(): List<OffersTabViewData> {
        val result = mutableListOf<OffersTabViewData>()
        if (hasNoOffers()) {
            return result
        }

        // Rows go header, one content row per ad, then footer; e.g. three ads give five rows, and
        // the adapter reads ad i at row i+1.
        result.add(OffersTabViewData(TYPE.HEADER))

        offers?.ads?.forEach {
            result.add(OffersTabViewData(TYPE.CONTENT, it))
        }

        result.add(OffersTabViewData(TYPE.FOOTER))

        return result
    }

}
