/*
 * Formats dates and parses strings back using US-locale SimpleDateFormat patterns, with a new
 * formatter built on each call. Any parse failure is turned into a FailureException that names the
 * input and the pattern.
 */
package com.lorlemex.budgets.ftu.util

import com.lorlemex.budgets.ftu.data.model.FailureException

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class DateFormatter @Inject constructor() {

    fun format(date: Date, format: String): String {
        // Locale.US keeps month and day names fixed on every device; date.time passes epoch
        // milliseconds, which the format accepts as a Number.
        return SimpleDateFormat(format, Locale.US).format(date.time)
    }

    @Throws(FailureException::class)
    fun reverseFormat(date: String, format: String): Date {
        val dateFormat = SimpleDateFormat(format, Locale.US)
        val calendar = Calendar.getInstance()
        // A null result and a ParseException both end in the same FailureException message.
        try {
            val formattedDate = dateFormat.parse(date)
                ?: throw FailureException("Date parse failure Date : $date Format : $format")
            calendar.time = formattedDate
        } catch (exception: ParseException) {
            throw FailureException("Date parse failure Date : $date Format : $format")
        }
        return calendar.time
    }
}
