/*
 * Turns Double or String amounts into dollar strings using fixed DecimalFormat patterns or
 * US-locale formats. Every Double function returns null for null input, while formatCurrencyString
 * maps null or unparsable input to "$---".
 */
package com.nordeLio.Util

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import kotlin.jvm.JvmStatic

object CurrencyFormatUtils {

    /**
     * The pattern keeps no fraction digits, so amounts are rounded to whole dollars; for example,
     * 1234.7 becomes "$1,235".
     */
    @Suppress("RegExpRedundantEscape")
    private val FMT_CURRENCY_NO_CENTS = DecimalFormat("$###,###")

    val FMT_CURRENCY_WITH_CENTS = DecimalFormat("$###,##0.00")

    fun formatCurrencyNoCents(number: Double?): String? = number?.let { FMT_CURRENCY_NO_CENTS.format(it) }

    private const val CURRENCY_PARSE_ERROR = "$---"

    @JvmStatic
    fun formatCurrency(value: Double?): String? = value?.let { "$" + NumberFormat.getNumberInstance(Locale.US).format(value) }

    @JvmStatic
    fun formatCurrencyWithCents(value: Double?): String? = value?.let {FMT_CURRENCY_WITH_CENTS.format(value)}

    @JvmStatic
    fun formatFullCurrency(value: Double?): String? = value?.let { NumberFormat.getCurrencyInstance(Locale.US).format(value) }

    @JvmStatic
    fun formatCurrencyString(value: String?): String? {
        return value?.let {
            var parsedCurrency: String?
            try {
                // parse reads only the leading number, so "12abc" gives "$12". A string that
                // starts with "$" throws and yields the placeholder.
                val parsedNumber = NumberFormat.getInstance(Locale.US).parse(value)
                parsedCurrency = "$" + NumberFormat.getNumberInstance(Locale.US).format(parsedNumber)
            } catch (e: Exception) {
                parsedCurrency = CURRENCY_PARSE_ERROR
            }
            parsedCurrency
        } ?: CURRENCY_PARSE_ERROR
    }
}
