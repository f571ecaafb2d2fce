package com.intuit.bpFlow.viewModel.bills

import java.util.Calendar

/**
 * Calendar arithmetic for due dates: the month index of a calendar, counted across years
 * (year * 12 + month), so that the same month of different years differs.
 */
class CalendarDueCalculator private constructor() {

    fun getMonth(calendar: Calendar): Int = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)

    companion object {
        private val instance = CalendarDueCalculator()

        @JvmStatic
        fun getInstance(): CalendarDueCalculator = instance
    }
}
