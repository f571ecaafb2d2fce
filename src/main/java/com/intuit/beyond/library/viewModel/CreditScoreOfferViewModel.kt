/*
 * Provides a lazily created shared instance that builds the offers request config for this format
 * id. It uses the credit score page id and returns null when getSiteForAppId finds no site for the
 * context.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context

import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.service.OffersConfig

class CreditScoreOfferViewModel: BaseOfferViewModel() {
    companion object {
        const val formatId = "59130"

        @Volatile
        private var instance: CreditScoreOfferViewModel? = null

        /**
         * The synchronized second check keeps concurrent first calls to a single instance.
         */
        fun getInstance(): CreditScoreOfferViewModel {
            return instance ?: synchronized(this) {
                instance ?: CreditScoreOfferViewModel().also { instance = it }
            }
        }
    }

    override fun getConfig(context: Context?): OffersConfig? {
        getSiteForAppId(context)?.let {
            return OffersConfig(
                it,
                pageId = LibraryConfig.config.placementIds.creditScorePageId,
                formatId = formatId
            )
        }
        return null
    }
}
