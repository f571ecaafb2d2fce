// Stand-in for com.prolificinteractive.materialcalendarview.format.WeekDayFormatter (MaterialCalendarView
// 2.x, not served at that version): the label of a day of the week.
package com.prolificinteractive.materialcalendarview.format;

import org.threeten.bp.DayOfWeek;

public interface WeekDayFormatter {
    CharSequence format(DayOfWeek dayOfWeek);
}
