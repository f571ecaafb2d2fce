// Stand-in for com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
// (MaterialCalendarView 2.x, not served at that version): week day labels from an array that starts
// with Sunday.
package com.prolificinteractive.materialcalendarview.format;

import org.threeten.bp.DayOfWeek;

public class ArrayWeekDayFormatter implements WeekDayFormatter {
    private final CharSequence[] weekDayLabels;

    public ArrayWeekDayFormatter(CharSequence[] weekDayLabels) {
        if (weekDayLabels == null || weekDayLabels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.weekDayLabels = weekDayLabels;
    }

    @Override
    public CharSequence format(DayOfWeek dayOfWeek) {
        // DayOfWeek runs Monday (1) to Sunday (7); the labels run Sunday to Saturday.
        return weekDayLabels[dayOfWeek.getValue() % 7];
    }
}
