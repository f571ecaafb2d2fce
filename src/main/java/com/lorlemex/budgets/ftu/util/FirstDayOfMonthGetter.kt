package com.lorlemex.budgets.ftu.util

import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Gives the start (midnight of the first day) of the current month, the month that budgets are
 * read and refreshed for.
 */
class FirstDayOfMonthGetter @Inject constructor() {

    operator fun invoke(): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }
}
