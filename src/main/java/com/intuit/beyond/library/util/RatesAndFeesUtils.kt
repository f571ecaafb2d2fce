package com.intuit.beyond.library.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import androidx.core.content.ContextCompat
import com.intuit.beyond.library.R
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import org.apache.commons.lang3.StringUtils

/**
 * This class provides utility methods for formatting rates, annual fee, and other information
 * related to credit card offers.
 */
class RatesAndFeesUtils {
    companion object {
        /**
         * The leading space lets these constants follow a rate directly.
         */
        const val PURCHASE_INTRO_APR = " Purchase Intro APR"
        const val BT_INTRO_APR = " Balance Transfer Intro APR"

        /**
         * Formats the full APR text based on the provided override text, rate, period, and label.
         * If overrideText is provided it would have higher priority than the rate.
         *
         * @param context The context used for tracking formatting errors.
         * @param overrideText The text to use instead of the formatted rate. If not null or blank
         *   it replaces the formatted rate.
         * @param rate The interest rate associated with the offer.
         * @param period The duration of the offer in months (e.g., "12").
         * @param label The text appended to the formatted rate (e.g., " on purchases").
         * @return The formatted full APR text.
         *   Examples:
         *   1. period = 1
         *      then format as [ ]% for [#] month for example: 0.99% for 1 month
         *   2. period >= 2
         *      then format as [ ]% for [#] months for example: 0.99% for 28 months
         *   3. rate text is N/A
         *      then format as N/A followed by the label
         *   Any other case (missing, non-numeric or non-positive period) returns N/A
         */
        @JvmStatic
        fun formatFullAprText(
                context: Context,
                overrideText: String?,
                rate: String?,
                period: String?,
                label: String? = ""
        ): String {
            var formattedFullAPRText = "N/A"
            try {
                val aprTextRate: String = formatAprTextRate(overrideText, rate)
                // A whitespace-only label is dropped so no stray spaces reach the output.
                val labelText = if (label.isNullOrBlank()) "" else label
                // An override text that is literally "N/A" also takes the else branch, and the
                // period is then ignored.
                if (aprTextRate != "N/A") {
                    if (period.isNullOrBlank()) {
                        // A missing period returns N/A without tracking an error.
                        return formattedFullAPRText
                    }
                    val periodInt = period.toInt()
                    formattedFullAPRText = when (periodInt) {
                        // The parsed number is printed rather than the raw text, so "012" becomes
                        // "12 months".
                        1 -> "$aprTextRate$labelText for ${period.toInt()} month"
                        in 2..Int.MAX_VALUE -> "$aprTextRate$labelText for ${period.toInt()} months"
                        else -> "N/A"
                    }
                } else {
                    formattedFullAPRText = aprTextRate + labelText
                }
            } catch (e: NumberFormatException) {
                trackException(context, e.message)

            }
            return formattedFullAPRText
        }


        /**
         * Formats the APR range text based on the provided rates.
         *
         * @param context The context used for tracking formatting errors.
         * @param lowerString The lower bound of the APR range.
         * @param upperString The upper bound of the APR range.
         * @return The formatted APR range text.
         */
        @JvmStatic
        fun formatAprRangeText(context: Context, lowerString: String?, upperString: String?): String {
            return safeLet(lowerString, upperString) { min, max ->
                try {
                    when {
                        min.isBlank() && max.isBlank() -> "N/A"
                        min.isBlank() && !max.isBlank() -> "${roundToTwoDecimal(max.replace("%", "").toDouble())}%"
                        !min.isBlank() && max.isBlank() -> "${roundToTwoDecimal(min.replace("%", "").toDouble())}%"
                        else -> { // Ensure min is less than max
                            val minTwoDecimal = roundToTwoDecimal(min.replace("%", "").toDouble())
                            val maxTwoDecimal = roundToTwoDecimal(max.replace("%", "").toDouble())
                            when {
                                // Equality is judged on the rounded text and ordering on the raw
                                // doubles, so "5.001" and "5.004" give "5.00%", while min above
                                // max gives N/A.
                                minTwoDecimal != maxTwoDecimal &&
                                        min.replace("%", "").toDouble() < max.replace("%", "").toDouble() ->
                                    "$minTwoDecimal% - $maxTwoDecimal%"
                                minTwoDecimal == maxTwoDecimal ->
                                    "$minTwoDecimal%"
                                else -> "N/A"
                            }
                        }
                    }
                } catch (e: NumberFormatException) {
                    trackException(context, e.message)
                }
            } as? String ?: "N/A"
        }

        /**
         * Formats APR period information and appends it to a given label.
         *
         * @param context The context within which the method is called.
         * @param label The label placed before the APR period information.
         * @param periodsText The number of months of the APR period (e.g: "12").
         * @return A formatted string containing the label and APR period information.
         *
         *   formats to [ ] for [#] months
         *   example:   0.49% for 2 months
         *   else returns the same label without any formatting
         */
        @JvmStatic
        fun formatAprPeriodWithLabel(context: Context, label : String, periodsText: String?) : String{
            // A non-numeric period makes the first call return "" and track once, so the second
            // call only runs for parseable input.
            if (!periodsText.isNullOrBlank() && formatAprPeriod(context, periodsText).isNotBlank()){
                return "$label for ${formatAprPeriod(context, periodsText)}"
            } else {
                return label
            }
        }

        /**
         * Formats the APR period text based on the provided number of months.
         *
         * @param context The context used for tracking formatting errors.
         * @param periodsText The number of months of the APR period (e.g: "12").
         * @return The formatted APR period string.
         * If the period is 1 then format as [#] month, for example: 1 month
         * For any other number format as [#] months, for example: 12 months
         * If the period is missing or not a number an empty string is returned
         */
        @JvmStatic
        fun formatAprPeriod(context: Context, periodsText: String?): String {
            var formattedPeriodText = ""
            try {
                if (periodsText != null) {
                    // The raw text is echoed, so "01" becomes "01 month"; zero and negative values
                    // are not rejected and give e.g. "0 months".
                    if (periodsText.toInt() == 1) {
                        formattedPeriodText = "$periodsText month"
                    } else {
                        formattedPeriodText = "$periodsText months"
                    }
                }
            } catch (e: NumberFormatException) {
                trackException(context, e.message)
            }
            return formattedPeriodText
        }

        /**
         * Applies formatting to the APR text by styling the part after the rate with a different
         * color and typeface.
         *
         * @param context The context used for styling the text.
         * @param text The original APR text.
         * @return The SpannableString with styled APR text.
         */
        @JvmStatic
        fun getFormattedAprText(context: Context, text: String): SpannableString {
            // Styling starts just past the last '%', so "0.99% for 12 months" greys only " for 12
            // months".
            var aprUnitIndex = text.lastIndexOf("%") + 1
            // A dollar amount with no '%' is styled from after the first space; with no space at
            // all the index becomes 0 and the whole text is styled.
            if (text.lastIndexOf("%") == -1 && text.contains("$")) {
                aprUnitIndex = text.indexOf(" ") + 1
            } else if (aprUnitIndex == 0) {
                // Without '%' or '$', the first three characters, as in "N/A", stay unstyled.
                aprUnitIndex = minOf(3, text.length)
            }
            val spannableString = SpannableString(text)
            spannableString.setSpan(
                    TypefaceSpan("sans-serif"),
                    aprUnitIndex,
                    text.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_3)),
                    aprUnitIndex,
                    text.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            return spannableString
        }

        /**
         * formats the apr text based on the provided override text. If the overrideText is not
         * blank or null the override text is returned. Else the text [ ]% is returned
         *
         * @param overrideText text used instead of the formatted rate
         * @param rate provided rate
         * @return: override text if it's not blank or null,
         *          0% if the rate is 0, [ ]% if rate is present or N/A if rate is missing
         */
        @JvmStatic
        fun formatAprTextRate(overrideText: String?, rate: String?): String {
            var aprText = "N/A"
            if (!overrideText.isNullOrBlank()) {
                aprText = overrideText
            } else if (!rate.isNullOrBlank()) {
                // Every '%' is removed before parsing; a non-numeric rate throws
                // NumberFormatException to the caller.
                val rateString = rate.replace("%", "")
                // Any zero value, such as "0.00%", is shown as "0%" rather than "0.00%".
                aprText = if (rateString.toDouble() == 0.0) {
                    "0%"
                } else {
                    "${roundToTwoDecimal(rateString.toDouble())}%"
                }
            }

            return aprText
        }

        /**
         * Formats the annual fee value, providing details if the offer has a promotional annual fee.
         *
         * @param offer The BUPOffer object.
         * @return The formatted annual fee value and promotional period details (if applicable).
         * formats to: $ + [ ] + ", first year free" when the annual fee period is 12
         * Example: $0, first year free
         * Returns N/A if there is no annual fee information
         */
        @JvmStatic
        fun formatAnnualFee(offer: BUPOffer?): String {
            var formattedAnnualFee: String? = "N/A"
            if (offer != null) {
                // annualFeeText wins and is returned unchanged, without the first-year note.
                if (StringUtils.isNotBlank(offer.annualFeeText)) {
                    formattedAnnualFee = offer.annualFeeText
                } else if (StringUtils.isNotBlank(offer.annualFee)) {
                    if (offer.annualFee?.contains("$") == true) {
                        formattedAnnualFee = offer.annualFee
                    } else {
                        // The first '$' is a literal, so "95" becomes "$95"; a value already
                        // holding '$' is kept as is.
                        formattedAnnualFee = "$${offer.annualFee}"
                    }
                    // With annualFeePeriod "12", "95" becomes "$95, first year free".
                    if (offer.annualFeePeriod == "12") {
                        formattedAnnualFee += ", first year free"
                    }
                } else {
                    formattedAnnualFee = "N/A"
                }
            }
            return formattedAnnualFee ?: "N/A"
        }

        @JvmStatic
        fun formatAprLabelWithType(label: String, type: String?): String {
            // A blank type leaves the label unchanged; otherwise "APR" with "Variable" gives "APR
            // (Variable)".
            return if (!type.isNullOrBlank()) {
                "$label ($type)"
            } else {
                label
            }
        }


        /**
         * Rounds a double value to two decimal places.
         *
         * @param value The double value to be rounded.
         * @return The rounded value as a string.
         */
        @JvmStatic
        fun roundToTwoDecimal(value: Double): String {
            // The format uses the default locale, so the decimal separator can be a comma, e.g.
            // "0,99".
            return String.format("%.2f", value)
        }

        @JvmStatic
        fun getAnnualFeeValue(offer: BUPOffer?): Int {
            // Returns the int annual fee value
            val annualFee = offer?.annualFee?.removePrefix("$")?.replace(",", "")
            // A leading '$' and thousands separators are stripped and any cents are dropped;
            // values that still don't parse count as 0, which makes hasAnnualFee false.
            return annualFee?.toDoubleOrNull()?.toInt() ?: 0
        }

        @JvmStatic
        fun hasAnnualFee(offer: BUPOffer?): Boolean = getAnnualFeeValue(offer) != 0

        private fun trackException(context: Context, exception: String?){
            // Every formatting failure shares this one event name, and the message may be null.
            val event = TrackingEvent("apr_formatting_error")
            event.addProp(EventConstants.Prop.EXCEPTION_MESSAGE, exception)
            EventTracker.trackEvent(context, event)
        }
    }
}
