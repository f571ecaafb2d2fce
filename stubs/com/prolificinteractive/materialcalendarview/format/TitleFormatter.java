// Stand-in for com.prolificinteractive.materialcalendarview.format.TitleFormatter (MaterialCalendarView 2.x,
// not served at that version): the title of a month.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
