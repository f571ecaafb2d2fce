package com.intuit.widget.oneintuitcontactuswidget.fragments

import com.prolificinteractive.materialcalendarview.CalendarDay

/**
 * Passes the CalendarWrapper, not the library's calendar view, as the widget.
 */
interface OnCalendarDateSelectedListener {
    /**
     * Called when a day is selected.
     *
     * @param widget  The calendar widget calling this listener.
     * @param date    The CalendarDay that was selected.
     * @param selected Whether the date is selected.
     */
    fun onDateSelected(widget: CalendarWrapper, date: CalendarDay, selected: Boolean)
}
