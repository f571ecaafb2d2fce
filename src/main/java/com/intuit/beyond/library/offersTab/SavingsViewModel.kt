/*
 * Supplies the savings view model. It is a process-wide singleton whose config carries fixed site,
 * page and format ids, and whose populateViewList turns the stored offers into adapter rows.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

// This class is the Savings implementation extending BaseOfferViewModel
open class SavingsViewModel : BaseOfferViewModel() {

    companion object {
        const val siteId = "111112"
        const val pageId = "111111"
        const val formatId = "11120"

        // Shared singleton instance
        @Volatile
        private var INSTANCE: SavingsViewModel? = null
        fun getInstance(): SavingsViewModel =
            INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from each
                // creating an instance.
                INSTANCE ?: SavingsViewModel().also { INSTANCE = it }
            }
    }

    // ------------------------------- OVERRIDEN METHODS ---------------------------------------
    override fun getConfig(context: Context?): OffersConfig? =
        OffersConfig(
            siteId = siteId,
            pageId = pageId,
            formatId = formatId
        )

    /**
     * With offers, the list is a header, one content row per ad, then a footer, so three ads give
     * five rows; with no offers it is empty.
     */
    fun populateViewList(): List<OffersTabViewData> {
        val viewList: MutableList<OffersTabViewData> = mutableListOf()
        if (!hasNoOffers()) {
            viewList.add(OffersTabViewData(OffersTabViewData.TYPE.HEADER))
            offers?.ads?.forEach {
                viewList.add(OffersTabViewData(OffersTabViewData.TYPE.CONTENT, it))
            }
            viewList.add(OffersTabViewData(OffersTabViewData.TYPE.FOOTER))
        }
        return viewList
    }
}
