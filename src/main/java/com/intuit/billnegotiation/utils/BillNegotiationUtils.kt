package com.intuit.billnegotiation.utils

import android.content.Context
import com.intuit.billnegotiation.adapters.NegotiationStatus
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.constants.BillNegotiationConstants
import com.intuit.shared.model.Biller
import com.intuit.shared.model.CurrentStatus
import com.lorlemex.activities.CongratsActivity
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.util.CommonUtil
import com.nordeLio.ApplicationContext
import java.text.NumberFormat
import java.util.Locale

/**
 * Helpers shared by the bill negotiation and subscription cancellation screens: biller status
 * and ordering, savings text, feedback lookup objects and bundled mock flows.
 */
object BillNegotiationUtils {

    /** The feature id that BillNegotiationFeature checks too. */
    private const val BILL_NEGOTIATION_FEATURE = 100052

    fun isFeatureFlagEnabled(context: Context): Boolean =
        (context.applicationContext as? ApplicationContext)?.supports(BILL_NEGOTIATION_FEATURE) == true

    /** The status named by [status] (case-insensitive); an absent or unknown name is NOT_STARTED. */
    internal fun getBillerStatusFromString(status: String?): NegotiationStatus =
        NegotiationStatus.values().firstOrNull { it.name.equals(status, ignoreCase = true) }
            ?: NegotiationStatus.NOT_STARTED

    /** The rating sent with feedback events: the rating's name in lower case, null if it is no rating. */
    fun getRatingValue(rating: String?): String? =
        CongratsActivity.Rating.values().firstOrNull { it.name == rating }?.name?.lowercase(Locale.US)

    /** A fresh lookup object for a feedback event of [billerName], without the feedback text. */
    fun getFeedbackCommonProps(billerName: String?, rating: String?): BillNegotiationLookupObject =
        BillNegotiationLookupObject(bill_name = billerName, rate = getRatingValue(rating))

    /** Twelve times the monthly amount as currency; empty when there is no positive amount. */
    fun getYearlySavingsString(context: Context, averageMonthlyAmount: Double?): String {
        if (averageMonthlyAmount == null || averageMonthlyAmount <= 0.0) return ""
        val locale = context.resources.configuration.locales[0] ?: Locale.US
        return NumberFormat.getCurrencyInstance(locale).format(averageMonthlyAmount * 12)
    }

    /** Sends an error event for [screenName] with the message that the failed call gave. */
    fun trackScreenError(context: Context, screenName: String, errorMessage: String?) {
        BeaconingUtil.handleEvent(
            context,
            "BillNegotiationScreen.Error",
            mapOf(
                BillNegotiationConstants.SCREEN_NAME to screenName,
                BillNegotiationConstants.ERROR_MESSAGE to errorMessage.orEmpty()
            )
        )
    }

    fun isNotStartedBillerWithoutSavingsAmount(biller: Biller): Boolean =
        isNotStartedWithoutAmount(biller, biller.negotiationStatus)

    fun isNotStartedSubscriptionWithoutSavingsAmount(biller: Biller): Boolean =
        isNotStartedWithoutAmount(biller, biller.cancellationStatus)

    /**
     * Billers with a savings amount (or already started) first, largest amount first, then a
     * visual break row, then the not-started billers without an amount.
     */
    fun getPrioritizedBillers(billers: List<Biller>?, withVisualBreak: Boolean = true): List<Biller> =
        prioritize(billers, withVisualBreak, ::isNotStartedBillerWithoutSavingsAmount)

    /** The same order as [getPrioritizedBillers], by cancellation status. */
    fun getPrioritizedSubscriptions(billers: List<Biller>?, withVisualBreak: Boolean = true): List<Biller> =
        prioritize(billers, withVisualBreak, ::isNotStartedSubscriptionWithoutSavingsAmount)

    /** The bundled asset [fileName] as text (a player flow); empty when it cannot be read. */
    fun openMockFile(fileName: String, context: Context?): String =
        context?.let { CommonUtil.getJsonFromAssets(it, fileName) }.orEmpty()

    private fun isNotStartedWithoutAmount(biller: Biller, status: CurrentStatus?): Boolean {
        val notStarted = status?.displayStatus == null ||
            status.displayStatus.equals(NegotiationStatus.NOT_STARTED.name, ignoreCase = true)
        return notStarted && (biller.averageMonthlyAmount ?: 0.0) <= 0.0
    }

    private fun prioritize(
        billers: List<Biller>?,
        withVisualBreak: Boolean,
        withoutAmount: (Biller) -> Boolean
    ): List<Biller> {
        val (others, withAmount) = billers.orEmpty().filterNot { it.isVisualBreak }.partition(withoutAmount)
        val sorted = withAmount.sortedByDescending { it.averageMonthlyAmount ?: 0.0 }
        return if (withVisualBreak && sorted.isNotEmpty() && others.isNotEmpty()) {
            sorted + Biller(isVisualBreak = true) + others
        } else {
            sorted + others
        }
    }
}
