/*
 * Supplies the credit score page's offer request config from one lazily created shared instance;
 * the placement matches CashBackOfferViewModel and only the format id differs.
 */
package com.intuit.beyond.library.creditScore.viewmodels

import android.content.Context
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.viewmodels.BaseOfferViewModel
import com.intuit.beyond.library.config.utils.LibraryConfig

class CreditScoreOfferViewModel : BaseOfferViewModel() {

    companion object {
        const val formatId = "59130"

        @Volatile
        private var instance: CreditScoreOfferViewModel? = null

        fun getInstance(): CreditScoreOfferViewModel {
            // Double-checked locking with @Volatile: the second null check inside synchronized
            // stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: CreditScoreOfferViewModel().also { instance = it }
            }
        }
    }

    override fun getConfig(context: Context?): OffersConfig? {
        return OffersConfig(
            siteId,
            LibraryConfig.config.placementIds.creditScorePageId,
            formatId
        )
    }
}
