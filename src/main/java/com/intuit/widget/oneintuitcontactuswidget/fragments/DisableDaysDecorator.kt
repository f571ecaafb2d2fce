/*
 * Greys out calendar days with no available slots: shouldDecorate checks each day against the date
 * map's keys, and decorate disables every day it picks.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import com.intuit.widget.oneintuitcontactuswidget.datamodels.Slot
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import org.threeten.bp.LocalDate

class DisableDaysDecorator(availableDateMap: Map<LocalDate, List<Slot?>>) : DayViewDecorator {
    private var mAvailableDateMap: Map<LocalDate, List<Slot?>> = emptyMap()
    init {
        mAvailableDateMap = availableDateMap
    }

    // Every day that is not a key of the available date map gets disabled.
    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Each key maps to whether it differs from this day, so a day that is a key gives false;
        // any other day misses the lookup and the elvis gives true.
        val availableDays = mAvailableDateMap.keys.associateWith { it != day.date }
        return availableDays[day.date] ?: true
    }

    override fun decorate(view: DayViewFacade) {
       view.setDaysDisabled(true)
    }

}
