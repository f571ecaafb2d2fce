// Stand-in for com.prolificinteractive.materialcalendarview.OnDateSelectedListener (MaterialCalendarView
// 2.x, not served at that version): told when the user selects a day.
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

public interface OnDateSelectedListener {
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
