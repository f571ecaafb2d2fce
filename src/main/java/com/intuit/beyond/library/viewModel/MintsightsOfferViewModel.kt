/*
 * Shared view model for a single-offer page that builds the request config with a fixed format id
 * and turns one offer's rates and fees into labelled table rows. initializeRatesList must run
 * before ratesAndFeesList is read, since the list stays null until then. When context or offer is
 * null the block does not run and any earlier rows are kept.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.TableRow
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.util.RatesAndFeesUtils
import com.intuit.beyond.library.util.safeLet

open class MintsightsOfferViewModel : BaseOfferViewModel() {
  /**
   * Rows come in a fixed order: purchase APR, regular APR and balance transfer APR, followed by
   * seven single-value fee and rate fields.
   */
  var ratesAndFeesList: List<TableRow>? = null

  companion object {
    @Volatile
    private var instance: MintsightsOfferViewModel? = null
    const val formatId = "67509"
    /**
     * Shown for any fee or rate value that is null or blank.
     */
    const val DEFAULT = "N/A"

    fun getInstance(): MintsightsOfferViewModel {
      return instance ?: synchronized(this) {
        instance ?: MintsightsOfferViewModel().also { instance = it }
      }
    }
  }

  override fun getConfig(context: Context?): OffersConfig? {
    // Gives null when no site resolves for the app, so no request config is built.
    return getSiteForAppId(context)?.let {
      OffersConfig(it, LibraryConfig.config.placementIds.mintsightsPageId, formatId)
    }
  }

  fun initializeRatesList(context: Context?, bupOffer: BUPOffer?) {
    safeLet(context, bupOffer) { context, offer ->
      val introAprText = RatesAndFeesUtils.formatFullAprText(context,
        offer.introAprPeriodsText, offer.introAprRate, offer.introAprPeriods)
      val balanceTransferAprText = RatesAndFeesUtils.formatFullAprText(context,
        offer.balanceTransferPeriodsText, offer.balanceTransferRate, offer.balanceTransferPeriods)
      // A supplied ongoing APR text wins, even an empty one; a range is built from the lower and
      // upper values only when that text is null.
      val regularAprRangeText = offer.ongoingAprText
        ?: RatesAndFeesUtils.formatAprRangeText(context, offer.ongoingLowerAprValue, offer.ongoingUpperAprValue)
      ratesAndFeesList = listOf(
        TableRow(context.getString(R.string.purchase_apr_label), introAprText),
        TableRow(context.getString(R.string.regular_apr_label), regularAprRangeText),
        TableRow(context.getString(R.string.balance_transfer_apr_label), balanceTransferAprText),
        TableRow(context.getString(R.string.cash_advance_rate_label), getValueOrDefault(offer.cashAdvanceRate)),
        TableRow(context.getString(R.string.late_fee_label), getValueOrDefault(offer.lateFee)),
        TableRow(context.getString(R.string.penalty_apr_label), getValueOrDefault(offer.penaltyApr)),
        TableRow(context.getString(R.string.balance_transfer_fee_label), getValueOrDefault(offer.balanceTransferFee)),
        TableRow(context.getString(R.string.foreign_txn_fee_label), getValueOrDefault(offer.foreignTransactionFee)),
        TableRow(context.getString(R.string.return_payment_fee_label), getValueOrDefault(offer.returnPaymentFee)),
        TableRow(context.getString(R.string.late_payment_fee_label), getValueOrDefault(offer.latePaymentFee))
      )
    }
  }

  fun getValueOrDefault(value: String?) : String {
    // Example: null, "" and "  " all give N/A, while "5%" is returned unchanged.
    return if (value.isNullOrBlank()) DEFAULT else value
  }
}
