// Stand-in for com.prolificinteractive.materialcalendarview.DayViewFacade (MaterialCalendarView 2.x, not
// served at that version): what decorators set on a day (here, whether it can be selected).
package com.prolificinteractive.materialcalendarview;

public class DayViewFacade {
    private boolean daysDisabled;

    DayViewFacade() {
    }

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }

    boolean areDaysDisabled() {
        return daysDisabled;
    }
}
