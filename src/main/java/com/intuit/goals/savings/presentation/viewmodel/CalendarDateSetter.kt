/*
 * Moves a mutable Calendar to a given month and year while keeping its day of month.
 */
package com.intuit.goals.savings.presentation.viewmodel

import java.util.Calendar

internal class CalendarDateSetter(private val calendar: Calendar) : (Int, Int) -> Unit {
    override fun invoke(month: Int, year: Int) {
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Parking on day 1 stops Jan 31 rolling into March when the month changes; the old day is
        // then clamped, so 31 becomes 28 or 29.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.MONTH] = month
        calendar[Calendar.YEAR] = year
        calendar[Calendar.DAY_OF_MONTH] = minOf(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
    }
}
