package com.intuit.goals.savings.presentation.viewmodel

import java.util.Calendar

internal class CalendarDateSetter(private val calendar: Calendar) : (Int, Int) -> Unit {
    override fun invoke(month: Int, year: Int) {
        // Calendar.MONTH is zero-based, so 0 is January and 11 is December.
        calendar[Calendar.MONTH] = month
        calendar[Calendar.YEAR] = year
    }
}
