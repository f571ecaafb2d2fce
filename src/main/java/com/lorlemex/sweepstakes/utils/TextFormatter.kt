/*
 * Turns yyyy-MM-dd strings into US-English display text and whole numbers into grouped US digits.
 * Each public date method builds fresh SimpleDateFormat instances, then hands the string to
 * formatDate, or parses it directly in getCalendarDate; every parse or format failure is reported
 * as a sweepstakes date-parse Event through Reporter and becomes null instead of an exception.
 * getFormattedAmount follows the same pattern with a "0" fallback.
 */
package com.lorlemex.sweepstakes.utils

import android.annotation.SuppressLint
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.sweepstakes.utils.SweepstakesConstants.SWEEPSTAKES_DATE_PARSE_ERROR
import com.lorlemex.sweepstakes.utils.SweepstakesConstants.SWEEPSTAKES_NUMBER_FORMAT_EXCEPTION_ERROR
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TextFormatter {
    /**
     * Get UI representation of provided <code>startDate</code> and <code>endDate</code> as PAIR.
     * If one of the date is null, null will be assigned to respective date
     */
    @SuppressLint("SimpleDateFormat")
    fun getSweepstakesDates(startDate: String?, endDate: String?): Pair<String?, String?> {
        // Fresh formatters per call mean no SimpleDateFormat instance is shared between callers;
        // with Locale.US a month 03, day 05 input becomes "March 5".
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val outputDateFormat = SimpleDateFormat("MMMM d", Locale.US)

        var start: String? = null
        var end: String? = null

        // Each date is handled on its own, so a null or unparseable start still leaves a valid end
        // in the pair.
        if (startDate != null)
            start = formatDate(inputDateFormat, outputDateFormat, startDate)

        if (endDate != null)
            end = formatDate(inputDateFormat, outputDateFormat, endDate)

        return Pair(start, end)
    }

    /**
     * Get UI representation of provided <code>startDate</code> and <code>endDate</code> as PAIR.
     * If one of the date is null, null will be assigned to respective date
     */
    @SuppressLint("SimpleDateFormat")
    fun getExpensesDates(startDate: String?, endDate: String?): Pair<String?, String?> {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Same flow as getSweepstakesDates, but a month 03 input renders as "Mar" plus the
        // four-digit year, dropping the day.
        val outputDateFormat = SimpleDateFormat("MMM yyyy", Locale.US)

        var start: String? = null
        var end: String? = null

        if (startDate != null)
            start = formatDate(inputDateFormat, outputDateFormat, startDate)

        if (endDate != null)
            end = formatDate(inputDateFormat, outputDateFormat, endDate)

        return Pair(start, end)
    }

    /**
     * Format the provided Sweepstakes [nextDate] and return as String.
     */
    @SuppressLint("SimpleDateFormat")
    fun getSweepstakesNextDate(nextDate: String?): String? {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Adds the year: month 03, day 05 renders as "March 5, " followed by the year.
        val outputDateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.US)

        return if (nextDate != null)
            formatDate(inputDateFormat, outputDateFormat, nextDate)
        else
            null
    }

    /**
     * Parse the provided [inputDate] into a [Date]; null if it can't be parsed.
     */
    @SuppressLint("SimpleDateFormat")
    fun getCalendarDate(inputDate: String?): Date? {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return try {
            // A null inputDate makes parse throw, so it also ends in the catch, reports an event
            // and returns null.
            inputDateFormat.parse(inputDate)
        } catch (e: Exception) {
            Reporter.getInstance(App.getInstance().applicationContext)
                .reportEvent(
                    Event(SWEEPSTAKES_DATE_PARSE_ERROR)
                        .addProp(
                            "error_description",
                            "Error: ${e.localizedMessage}"
                        )
                )
            null
        }
    }

    /**
     * Parses date with inputDateFormat and re-renders it with outputDateFormat; SimpleDateFormat
     * is lenient by default, so an out-of-range day such as 02-30 rolls into the next month rather
     * than failing, while text that doesn't match the pattern is caught, reported and gives null.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDate(
        inputDateFormat: SimpleDateFormat,
        outputDateFormat: SimpleDateFormat,
        date: String
    ): String? {

        return try {
            val dateObj = inputDateFormat.parse(date)
            outputDateFormat.format(dateObj)
        } catch (e: Exception) {
            Reporter.getInstance(App.getInstance().applicationContext)
                .reportEvent(
                    Event(SWEEPSTAKES_DATE_PARSE_ERROR)
                        .addProp(
                            "error_description",
                            "Error: ${e.localizedMessage}"
                        )
                )
            null
        }

    }

    /** Format the provided [amount] */
    fun getFormattedAmount(amount: Int): String {
        return try {
            // Groups thousands with commas: 10000 becomes "10,000"; the catch reports the
            // exception message and falls back to "0".
            NumberFormat.getNumberInstance(Locale.US).format(amount)
        } catch (e: NumberFormatException) {
            Reporter.getInstance(App.getInstance().applicationContext)
                .reportEvent(
                    Event(SWEEPSTAKES_NUMBER_FORMAT_EXCEPTION_ERROR)
                        .addProp(
                            "error_description",
                            "Error: ${e.localizedMessage}"
                        )
                )
            "0"
        }
    }
}
