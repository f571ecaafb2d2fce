/*
 * Supplies the offers request settings and cash-back display figures for one offer format through
 * a lazily created shared instance. getConfig builds an OffersConfig only when getSiteForAppId
 * yields a site. getCashBackAmount and getFormattedYearlySpend turn a yearly spend into display
 * strings, and both share formatDollarAmount for digit grouping.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context

import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.service.OffersConfig

import java.text.DecimalFormat

import kotlin.math.roundToLong

open class CashBackOfferViewModel: BaseOfferViewModel() {
    companion object {
        const val formatId = "60657"
        const val DEFAULT_CASH_BACK = "0"

        @Volatile
        private var instance: CashBackOfferViewModel? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second null check inside synchronized keeps concurrent first calls from creating two
         * instances.
         */
        fun getInstance(): CashBackOfferViewModel {
            return instance ?: synchronized(this) {
                instance ?: CashBackOfferViewModel().also { instance = it }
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

    fun getCashBackAmount(offer: BUPOffer, yearlySpend: Int): String {
        val cashBackText = if (yearlySpend > 0) {

            // A missing, unparsable, zero or negative percentage falls back to 0.0, so the result
            // becomes "0" rather than an error.
            val cashbackPercentage: Double =
                offer.cashBackPercentage?.toDoubleOrNull().takeIf { it != null && it > 0.0 } ?: 0.0
            // Example: a percentage of 1.5 on a spend of 12000 gives 180.0, which rounds to 180
            // and is shown as "180".
            val cashBackAmount = cashbackPercentage / 100 * yearlySpend
            formatDollarAmount(cashBackAmount.roundToLong())
        } else {
            DEFAULT_CASH_BACK
        }
        return cashBackText
    }

    fun getFormattedYearlySpend(yearlySpend: Int) : String {
        return formatDollarAmount(yearlySpend.toLong())
    }

    private fun formatDollarAmount(amount: Long): String {
        // Grouping applies only from five characters up, so 1234 stays "1234" while 12345 becomes
        // "12,345" with the default locale's separator.
        return if (amount.toString().length > 4) {
            DecimalFormat("#,###,###").format(amount)
        } else amount.toString()
    }
}
