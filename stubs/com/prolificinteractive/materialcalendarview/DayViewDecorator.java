// Stand-in for com.prolificinteractive.materialcalendarview.DayViewDecorator (MaterialCalendarView 2.x, not
// served at that version): picks days and changes how they are shown.
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

public interface DayViewDecorator {
    boolean shouldDecorate(@NonNull CalendarDay day);

    void decorate(@NonNull DayViewFacade view);
}
