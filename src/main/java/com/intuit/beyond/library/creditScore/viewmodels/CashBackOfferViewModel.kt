package com.intuit.beyond.library.creditScore.viewmodels

import android.content.Context
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.viewmodels.BaseOfferViewModel
import com.intuit.beyond.library.config.utils.LibraryConfig
import java.text.DecimalFormat
import kotlin.math.roundToLong

open class CashBackOfferViewModel : BaseOfferViewModel() {

    companion object {
        const val DEFAULT_CASH_BACK: String = "0"
        const val formatId = "60657"

        @Volatile
        private var instance: CashBackOfferViewModel? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the second check
         * inside the lock keeps it to one instance.
         */
        fun getInstance(): CashBackOfferViewModel {
            return instance ?: synchronized(this) {
                instance ?: CashBackOfferViewModel().also { instance = it }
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

    /**
     * Calculates the cash back amount based on the offer's cash back percentage and the user's yearly spend.
     *
     * @param offer The offer containing the cash back percentage information.
     * @param yearlySpend The user's yearly spending amount.
     * @return A string representing the cash back amount, or "0" if there is no valid cash back or spending.
     */
    fun getCashBackAmount(offer: BUPOffer, yearlySpend: Int): String {
        // A null or non-numeric percentage becomes 0.0, which leads to DEFAULT_CASH_BACK.
        val offerCashBackPercentage: Double = offer.cashBackPercentage?.toDoubleOrNull() ?: 0.0
        // The value is a percent, so "1.5" becomes 0.015.
        val cashBackPercentage: Double = offerCashBackPercentage / 100

        return if (cashBackPercentage > 0 && yearlySpend > 0) {
            // For example, 12000 at 1.5% gives 180. A product under 0.5 rounds to 0 and returns
            // "0".
            formatDollarAmount((yearlySpend * cashBackPercentage).roundToLong())
        } else {
            DEFAULT_CASH_BACK
        }
    }

    fun getFormattedYearlySpend(yearlySpend: Int): String {
        return formatDollarAmount(yearlySpend.toLong())
    }

    private fun formatDollarAmount(amount: Long): String {
        // Only five or more characters get grouping, so 1500 stays "1500" while 12000 becomes
        // "12,000" in the default locale's separators.
        return if (amount.toString().length > 4) {
            DecimalFormat("#,###,###").format(amount)
        } else {
            amount.toString()
        }
    }
}
