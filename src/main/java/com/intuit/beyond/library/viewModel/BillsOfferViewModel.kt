/*
 * Builds offers configs for the bills placement from the resolved site id, the configured bills
 * page id and a fixed formatId, and hands out one lazily created shared instance.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context

import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.service.OffersConfig

class BillsOfferViewModel : BaseOfferViewModel() {
    override fun getConfig(context: Context?): OffersConfig? {
        getSiteForAppId(context)?.let {
            return OffersConfig(it, LibraryConfig.config.placementIds.billsPageId, formatId)
        }
        return null
    }

    companion object {
        const val formatId = "67086"

        @Volatile
        private var instance: BillsOfferViewModel? = null

        fun getInstance() =
                instance ?: synchronized(this) {
                    instance ?: BillsOfferViewModel().also {
                        instance = it
                    }
                }
    }
}
