/*
 * Each page is a single Sunday-to-Saturday week, with today's week at getTodayPosition and
 * neighbouring pages one week apart. getMinDate finds a page's Sunday, and getDates lists the
 * seven days from it. getCurrentMonth assigns the page to the month that contains its Saturday.
 * getDatePosition maps a date back to its page by counting whole weeks from today's week.
 */
package com.intuit.bpFlow.bills.calendar;

import androidx.annotation.NonNull;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Weeks;

/**
 * <p/>
 * This class provides data for view containing only one week.
 */

public class WeekViewPagerAdapter extends ViewPagerAdapter {

    /**
     * Cached page count; zero means it has not been computed yet.
     */
    private int weeks;

    public WeekViewPagerAdapter(CalendarContext context, BillsViewModel billsViewModel) {
        super(context, billsViewModel);
    }

    @Override
    public int getCount() {
        if (weeks == 0) {
            // weeksBetween counts only whole weeks and nothing is added to it, so a trailing
            // partial week does not get its own page.
            weeks = Weeks.weeksBetween(new DateTime(calendarContext.getMinDate()), new DateTime(calendarContext.getMaxDate())).getWeeks();
        }
        return weeks;
    }

    @Override
    public Calendar getCurrentMonth(int position) {
        int shift = getShift(position);
        Calendar cal = getToday();
        // Saturday is 7, so this moves forward to the Saturday of today's week; for example,
        // Wednesday (4) moves 3 days.
        cal.add(Calendar.DATE, Calendar.SATURDAY - cal.get(Calendar.DAY_OF_WEEK));
        cal.add(Calendar.DATE, shift * 7);
        // Day 1 of the month that holds the shifted week's Saturday, so a week spanning two months
        // is reported under the later month.
        cal.set(Calendar.DAY_OF_MONTH, cal.getMinimum(Calendar.DAY_OF_MONTH));
        return cal;
    }

    @Override
    public List<Calendar> getDates(int position) {
        List<Calendar> dates = new ArrayList<>(7);

        Calendar minDate = getMinDate(position);

        // Seven consecutive days, from the page's Sunday through Saturday, each in its own
        // Calendar.
        for (int i = 0; i <= 6; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(minDate.getTime());
            calendar.add(Calendar.DATE, i);
            dates.add(calendar);
        }
        return dates;
    }

    @NonNull
    @Override
    public Calendar getMinDate(int position) {
        int shift = getShift(position);
        Calendar cal = Calendar.getInstance();
        // Moves whole weeks from now before the time is cleared and the date is aligned to a
        // Sunday.
        cal.add(Calendar.DATE, shift * 7);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int dof = cal.get(Calendar.DAY_OF_WEEK);
        // Sunday is 1, so SUNDAY - dof steps back to the Sunday on or before that day.
        cal.add(Calendar.DATE, Calendar.SUNDAY - dof);
        return cal;
    }

    @Override
    public int getHeight(int position) {
        // A week page always shows exactly one row.
        return calendarContext.getResources().getDimensionPixelSize(R.dimen.calendar_row_height);
    }

    @Override
    public int getMonthPosition(Calendar filterTag) {
        return getDatePosition(filterTag);
    }

    public int getDatePosition(Calendar selectedDate) {
        Calendar cal = Calendar.getInstance();
        // Works on a copy, so the caller's Calendar is left unchanged.
        cal.setTimeInMillis(selectedDate.getTimeInMillis());
        Calendar today = getToday();
        today.add(Calendar.DATE, Calendar.SUNDAY - today.get(Calendar.DAY_OF_WEEK));
        // Both dates are moved back to their Sunday so the difference is in whole weeks; a date in
        // the week after next gives todayPosition + 2.
        cal.add(Calendar.DATE, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        return getTodayPosition() + Weeks.weeksBetween(new DateTime(today), new DateTime(cal)).getWeeks();
    }
}
