/*
 * Converts timestamp strings of the form yyyy-MM-dd'T'HH:mm:ss'Z', always read as UTC, into
 * display strings, millisecond values, LocalDate values and day counts, and builds an office-hours
 * label from a day name and open and close times. Each conversion takes a fresh parser from
 * getFormatter, so no parser instance is shared between calls. Failures never throw: the String
 * methods fall back to the input joined with a zone id, the nullable ones return null, and the
 * numeric ones return 0.
 */
package com.intuit.widget.oneintuitcontactuswidget.utils

import android.util.Log
import com.intuit.widget.oneintuitcontactuswidget.datamodels.HourOfOfficeDays
import org.threeten.bp.LocalDate
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object CustomDateFormatter {
    /**
     * Returns the current instant in the same UTC pattern that getFormatter reads, so its output
     * can be passed back into the other methods.
     */
    fun getCurrentDateAndTimezone(): String {
        val tz: TimeZone = TimeZone.getTimeZone("UTC")
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        df.timeZone = tz
        return df.format(Date())
    }

    fun getFormattedDateAndTime(
        dateStr: String,
        outputFormat: String,
        timezone: String = TimeZone.getDefault().id
    ): String {
        // Fallback returned when parsing throws or yields null, e.g. input "abc" with zone "UTC"
        // gives "abc UTC".
        val emptyStr = "$dateStr $timezone"

        try {
            // parse input
            val formatter = getFormatter()
            // The input is read as UTC. The output format uses the given zone.
            val date = formatter.parse(dateStr)

            val format = SimpleDateFormat(outputFormat)
            format.timeZone = TimeZone.getTimeZone(timezone)

            return date?.let { format.format(it) } ?: emptyStr
        } catch (ignore: Exception) {
            return emptyStr
        }
    }

    fun getFormattedDateAndTimeWithYear(dateStr: String, timeZone: String = TimeZone.getDefault().id): String {
        val emptyStr = "$dateStr $timeZone"

        try {
            // parse input
            val formatter = getFormatter()
            val date = formatter.parse(dateStr)
            formatter.timeZone = TimeZone.getTimeZone(timeZone)

            val format = SimpleDateFormat("MMMM dd, yyyy 'at' h:mm a zz")
            return date?.let { format.format(it) } ?: emptyStr
        } catch (ignore: Exception) {
            return emptyStr
        }
    }

    /**
     * Returns epoch milliseconds of the UTC timestamp; null input, unparseable input or a null
     * parse result all give 0. Setting and reading the Calendar time leaves the millisecond value
     * unchanged.
     */
    fun getTimeInMilis(dateStr: String?): Long {
        dateStr?.let {
            return try {
                val date = getFormatter().parse(dateStr)
                val calendar = Calendar.getInstance()
                date?.let {
                    calendar.time = it
                    calendar.timeInMillis
                } ?: 0
            } catch (ignore: Exception) {
                0
            }
        } ?: return 0
    }

    fun getFormattedDate(date: String): LocalDate? {
        val formatter = getFormatter()

        try {
            val parsedDate = formatter.parse(date)

            // This pattern has no zone set, so it formats in the device's default zone before
            // LocalDate.parse, giving the local calendar day: 02:00 UTC read in a zone five hours
            // behind UTC lands on the previous day.
            val format = SimpleDateFormat("yyyy-MM-dd")
            return parsedDate?.let {
                val formattedDate = format.format(it)

                LocalDate.parse(formattedDate)
            } ?: null
        } catch (ignore: Exception) {
            Log.d("CustomDateFormatter", "Error parsing date from $date")
            return null
        }
    }

    fun getFormattedTime(dateStr: String): String {
        // parse input
        val formatter = getFormatter()

        val timeZone = TimeZone.getDefault().id
        val emptyStr = "$dateStr $timeZone"

        try {
            val date = formatter.parse(dateStr)
            formatter.timeZone = TimeZone.getTimeZone(timeZone)

            val format = SimpleDateFormat("h:mm a")
            return date?.let { format.format(date) } ?: emptyStr
        } catch (ignore: Exception) {
            return emptyStr
        }
    }

    fun getFormattedDisplayDate(date: String): String? {
        val formatter = getFormatter()

        try {
            val parsedDate = formatter.parse(date)
            // No zone is set on this output format, so the date shown is the device-local day.
            val format = SimpleDateFormat("MMMM d, yyyy")
            return parsedDate?.let { format.format(it) } ?: null
        } catch (ignore: Exception) {
            Log.d("CustomDateFormatter", "Error parsing date from $date")
            return null
        }
    }

    fun getFormattedDisplayTime(date: String): String? {
        val formatter = getFormatter()

        try {
            val parsedDate = formatter.parse(date)
            val format = SimpleDateFormat("h:mm a")
            return parsedDate?.let { format.format(it) } ?: null
        } catch (ignore: Exception) {
            Log.d("CustomDateFormatter", "Error parsing date from $date")
            return null
        }
    }

    fun getDateDifference(dateStr1: String, dateStr2: String): Int? {
        return try {
            // parse input
            val formatter = getFormatter()
            val date = formatter.parse(dateStr1)
            val date2 = formatter.parse(dateStr2)

            date?.let {
                date2?.let {
                    // The millisecond difference is truncated toward zero to whole days and then
                    // made non-negative, so argument order does not matter; e.g. 36 hours apart
                    // gives 1. Any parse failure or null result gives 0 rather than null.
                    abs(TimeUnit.DAYS.convert(date.time.minus(date2.time), TimeUnit.MILLISECONDS).toInt())
                } ?: 0
            } ?: 0
        } catch (ignore: Exception) {
            0
        }
    }

    /**
     * Builds a new UTC-zoned parser on each call; callers that change its zone do so only after
     * parsing, so the input is still read as UTC.
     */
    private fun getFormatter(): SimpleDateFormat {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        val tz: TimeZone = TimeZone.getTimeZone("UTC")
        formatter.timeZone = tz

        return formatter
    }

    fun getNextAvailableHours(hour: HourOfOfficeDays, timeZone: String): String {
        val emptyStr = "${hour.day} $timeZone"

        try {
            // Day name and open time are joined with no separator, e.g. "Monday" and "09:00" give
            // "Monday09:00", to match the EEEEHH:mm pattern below.
            val stringToParseOpen = "${hour.day}${hour.open}"
            val stringToParseClose = "${hour.close}$timeZone"

            val parser = SimpleDateFormat("EEEEHH:mm")
            val parser2 = SimpleDateFormat("HH:mm")
            parser.timeZone = TimeZone.getTimeZone(timeZone)
            parser2.timeZone = TimeZone.getTimeZone(timeZone)

            val parsedOpen = parser.parse(stringToParseOpen)
            // DateFormat.parse(String) reads from the start of the text and need not consume all
            // of it, so the zone id appended to the close time is left unparsed.
            val parsedClose = parser2.parse(stringToParseClose)

            val formatter = SimpleDateFormat("'Next available: 'EEE hh:mm a ")
            val formatter2 = SimpleDateFormat("'-' hh:mm a zz")

            // The two pieces are concatenated into text shaped like "Next available: Mon 09:00 AM
            // - 05:00 PM" followed by a zone name. On any failure, the day and zone id are
            // returned instead.
            return formatter.format(parsedOpen) + formatter2.format(parsedClose)
        } catch (ignore: Exception) {
            Log.d("CustomDateFormatter", "Error parsing next available office hour date")
            return emptyStr
        }
    }
}
