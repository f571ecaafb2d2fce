package com.intuit.beyond.library.common.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.lorlemex.util.safeLet

/**
 * Object containing utility methods related to "Rates & Fees" objects and their properties.
 */
object RatesAndFeesUtils {
    /**
     * Formats the provided values into a range text for display according to the provided specifications.
     *
     * @param context The context used for tracking formatting errors.
     * @param lowerString The lower boundary of the APR range, as a nullable String.
     * @param upperString The upper boundary of the APR range, as a nullable String.
     * @return A formatted APR range text in the format of "X.XX% - Y.YY%" (e.g. "0.00% - 9.75%"), a single
     * "X.XX%" value if only one boundary is given or both are equal, or "N/A" if the values are blank, null or invalid.
     */
    @JvmStatic
    fun formatAprRangeText(
        context: Context,
        lowerString: String?,
        upperString: String?
    ): String {
        // If safeLet returns null, the whole result falls back to "N/A".
        return lowerString.safeLet(upperString) { lower, upper ->
            try {
                when {
                    lower.isBlank() && upper.isBlank() -> "N/A"
                    // With exactly one side blank, concatenating keeps only the other, e.g. "" +
                    // "9.75%" gives "9.75%".
                    lower.isBlank() || upper.isBlank() -> formatAndRound(lower + upper)
                    else -> {
                        val lowerAPR = formatAndRound(lower)
                        val upperAPR = formatAndRound(upper)
                        // Non-numeric input throws NumberFormatException here or in
                        // formatAndRound, and is tracked and turned into "N/A" below.
                        val lowerValue = lower.replace("%", "").toDouble()
                        val upperValue = upper.replace("%", "").toDouble()

                        // Compare the numbers, not the formatted text
                        when {
                            // Values that round to the same text show once, e.g. "5" and "5.001"
                            // both give "5.00%".
                            lowerAPR == upperAPR -> lowerAPR
                            // A reversed range, lower above upper, falls through to "N/A".
                            lowerValue < upperValue -> "$lowerAPR - $upperAPR"
                            else -> "N/A"
                        }
                    }
                }
            } catch (e: NumberFormatException) {
                trackException(context, e.message)
                "N/A"
            }
        } ?: "N/A"
    }

    private fun formatAndRound(text: String): String {
        // Strips every "%" and rounds, e.g. "9.754%" gives "9.75%".
        return "${roundToTwoDecimal(text.replace("%", "").toDouble())}%"
    }

    /**
     * Formats the provided months text to display as "x months" where x is the number of months.
     *
     * @param context The context used for tracking formatting errors.
     * @param periodsText The string value to be formatted.
     * @return The formatted months string, which is "x month" or "x months" where x is the number of months,
     * or an empty string if the value is null or not a number.
     */
    @JvmStatic
    fun formatAprPeriod(context: Context, periodsText: String?): String {
        return try {
            periodsText?.let {
                val months = it.toInt()
                // This return leaves the function, so the elvis below applies only to null. The
                // original text is kept, e.g. "12" gives "12 months".
                return if (months == 1) "$it month" else "$it months"
            } ?: ""
        } catch (e: NumberFormatException) {
            // Non-integer text such as "12.5" is tracked and yields an empty string.
            trackException(context, e.message)
            ""
        }
    }

    /**
     * Formats the provided value with a percent sign.
     *
     * @param overrideText String returned as-is if non blank.
     * @param rate The rate string to be formatted.
     * @return The override text, "0%" for a zero rate, the formatted APR string X.XX% (2 decimal places) or N/A
     */
    @JvmStatic
    fun formatAprTextRate(overrideText: String?, rate: String?): String {
        return when {
            // The elvis only satisfies the type, since overrideText is non-blank here.
            overrideText.isNullOrBlank().not() -> overrideText ?: ""
            rate.isNullOrBlank() -> "N/A"
            else -> {
                val doubleValue = rate.replace("%", "")
                // An unparseable rate yields "N/A", because this method has no context for tracking.
                val parsedValue = doubleValue.toDoubleOrNull() ?: return "N/A"
                if (parsedValue == 0.0) {
                    // Zero is shown without decimals, e.g. "0.00%" gives "0%".
                    return "0%"
                } else {
                    return formatAndRound(doubleValue)
                }
            }
        }
    }

    /**
     * Formats the annual fee display text for the provided [BUPOffer] object.
     *
     * @param offer The [BUPOffer] object containing the annual fee information.
     * @return The formatted annual fee display text:
     *   - If the [BUPOffer.annualFeeText] is available, returns the [BUPOffer.annualFeeText].
     *   - If the [BUPOffer.annualFeeText] is not available, formats the [BUPOffer.annualFee] with a dollar sign ($) prefix:
     *     - If [BUPOffer.annualFee] already contains a dollar sign, returns the [BUPOffer.annualFee] as-is.
     *     - If [BUPOffer.annualFee] does not contain a dollar sign, adds a dollar sign ($) prefix to the [BUPOffer.annualFee].
     *   - If [BUPOffer.annualFeePeriod] is "12", also includes a ", first year free" suffix.
     *   - If [BUPOffer.annualFee] and [BUPOffer.annualFeeText] are blank or null, returns "N/A"
     */
    @JvmStatic
    fun formatAnnualFee(offer: BUPOffer?): String {
        val result = offer?.run {
            when {
                annualFeeText.isNullOrBlank().not() -> annualFeeText
                annualFee.isNullOrBlank() -> "N/A"
                else -> {
                    // A "$" anywhere in the fee keeps it unchanged, otherwise "95" becomes "$95".
                    val formattedFee = annualFee?.let { fee ->
                        if (fee.contains("$")) fee else "$$fee"
                    }
                    // A period of "12" gives, for example, "$95, first year free".
                    if (annualFeePeriod == "12") "$formattedFee, first year free" else formattedFee
                }
            }
        }
        // A null offer also yields "N/A".
        return result ?: "N/A"
    }

    /**
     * Rounds the provided double value to two decimal places and returns the result as a string.
     *
     * @param value The double value to be rounded.
     * @return The rounded value as a string with two decimal places.
     */
    @JvmStatic
    @VisibleForTesting
    fun roundToTwoDecimal(value: Double): String {
        // Uses the default locale, so the decimal separator follows it.
        return "%.2f".format(value)
    }

    @JvmStatic
    fun getAnnualFeeValue(offer: BUPOffer?): Int {
        // One leading "$" and any thousands separators are removed and cents are dropped, so
        // "$95" and "$95.00" give 95 and "$1,000" gives 1000.
        return offer?.annualFee?.removePrefix("$")?.replace(",", "")?.toDoubleOrNull()?.toInt() ?: 0
    }

    @JvmStatic
    @VisibleForTesting
    fun hasAnnualFee(offer: BUPOffer?): Boolean {
        // Unparseable fees count as no fee, and negative values count as a fee.
        return getAnnualFeeValue(offer) != 0
    }

    private fun trackException(context: Context, exceptionMessage: String?) {
        // Range and period errors both report under this one event name.
        TrackingEvent("apr_formatting_error").apply {
            addProp("exceptionMessage", exceptionMessage)
        }.also {
            EventTracker.trackEvent(context, it)
        }
    }
}
