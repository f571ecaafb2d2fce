package com.intuit.shared.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Will parse a string to a date object given the input format
 */
fun String.toDate(format: String, locale: Locale = Locale.US): Date? {
    // simpleDateFormat.parse(date) throws ParseException if it can not
    // parse the date with the specified format.
    return runCatching { SimpleDateFormat(format, locale).parse(this) }.getOrNull()
}
