/*
 * Converts epoch millis between the default time zone and UTC by carrying over only the year,
 * month and day. It also checks whether an instant falls on the current local day and strictly
 * validates a date string against a pattern. The methods share no state, and each call builds its
 * own Calendar or SimpleDateFormat.
 */
package com.lorlemex.data.util

import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DateUtils {
    companion object {
        /**
         * Returns a UTC calendar carrying the same year, month and day as the given date
         * has in the default time zone.
         */
        fun convertDateToUTCFormat(dateInMillis: Long): Calendar {
            val defaultCal = Calendar.getInstance()
            defaultCal.timeInMillis = dateInMillis
            // At 22:00 on day 10 in a UTC-5 zone, the instant is already day 11 in UTC, yet the
            // result carries day 10 because the fields are read here in the default zone.
            val day = defaultCal[Calendar.DATE]
            val month = defaultCal[Calendar.MONTH]
            val year = defaultCal[Calendar.YEAR]
            // getInstance stamps this calendar with the current time, and only the date fields are
            // overwritten. Hour, minute, second and millisecond therefore come from the moment of
            // the call, not from the input.
            val calUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calUtc[Calendar.YEAR] = year
            calUtc[Calendar.MONTH] = month
            calUtc[Calendar.DATE] = day
            return calUtc
        }

        fun convertUTCToDefaultTimeZone(dateInMillis: Long): Calendar {
            val utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            utcCal.timeInMillis = dateInMillis
            val day = utcCal[Calendar.DATE]
            val month = utcCal[Calendar.MONTH]
            val year = utcCal[Calendar.YEAR]
            // This is the reverse mapping: the result keeps the current local time of day together
            // with the input's UTC date.
            val defaultCal = Calendar.getInstance()
            defaultCal[Calendar.YEAR] = year
            defaultCal[Calendar.MONTH] = month
            defaultCal[Calendar.DATE] = day
            return defaultCal
        }

        fun isToday(millis: Long): Boolean {
            val cal1 = Calendar.getInstance()
            cal1.timeInMillis = millis
            val cal2 = Calendar.getInstance()
            // Both calendars use the default zone, so "today" means the device's local day.
            return (cal1[Calendar.ERA] == cal2[Calendar.ERA]
                    && cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
                    && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR])
        }

        fun checkIfFormatOfDateIsCorrect(dateString: String?, format: String?): Boolean {
            if (dateString.isNullOrBlank()) {
                return false
            }
            // SimpleDateFormat is lenient by default and parse reads only a prefix, so leniency is
            // turned off and the whole string must be consumed by the parse.
            val dateFormat = SimpleDateFormat(format, Locale.US)
            dateFormat.isLenient = false
            return try {
                val position = ParsePosition(0)
                // With pattern dd/MM, 05/13 fails because month 13 is rejected when parsing is not
                // lenient. 05/11x fails because parsing stops at index 5 while the length is 6.
                dateFormat.parse(dateString, position) != null && position.index == dateString.length
            } catch (pe: ParseException) {
                pe.printStackTrace()
                false
            }
        }
    }
}
