/*
 * Supplies a calendar pager with one page per month between the context's min and max dates, where
 * each page is a grid of whole Sunday-to-Saturday weeks. Pages are numbered relative to the base
 * class's today page. getShift turns a position into a month offset, and getMinDate and getMaxDate
 * widen that month out to the surrounding Sunday and Saturday. getDates, getRowsCount and
 * getHeight are all derived from that span, and getMonthPosition maps a date back to its page.
 */
package com.intuit.bpFlow.bills.calendar;

import androidx.annotation.NonNull;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;

/**
 * <p/>
 * This class provides data for view containing one month
 */

public class MonthViewPagerAdapter extends ViewPagerAdapter {

    /**
     * Cached page count that getCount fills in lazily. The field has no initializer, so a value
     * computed while the base constructor calls getCount is kept after that constructor returns.
     */
    protected int months;

    public MonthViewPagerAdapter(CalendarContext context, BillsViewModel billsViewModel) {
        super(context, billsViewModel);
    }

    public MonthViewPagerAdapter(CalendarContext context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Zero means "not computed yet". Both end months are counted, so min and max in the same
        // month give 1.
        if (months == 0) {
            // Both ends are first-of-month dates, so only whole months count. For example, a min
            // in January and a max in December of the same year give 11 + 1 = 12 pages.
            months = Months.monthsBetween(new DateTime(calendarContext.getMinDate()).withDayOfMonth(1), new DateTime(calendarContext.getMaxDate()).withDayOfMonth(1)).getMonths() + 1;
        }
        return months;
    }

    @Override
    public Calendar getCurrentMonth(int position) {
        int shift = getShift(position);
        // Moves to day 1 of today's month, then shifts by the page's offset. The result is always
        // the first of the page's month; for example, shift -2 gives the first of the month two
        // before today's.
        Calendar cal = getToday();
        cal.set(Calendar.DAY_OF_MONTH, cal.getMinimum(Calendar.DAY_OF_MONTH));
        cal.add(Calendar.MONTH, shift);
        return cal;
    }

    @Override
    public List<Calendar> getDates(int position) {
        // The day difference is inclusive of both ends, so a 35-day grid gives daysCount 34. That
        // is why the capacity and the loop bound use +1 and <=.
        long daysCount = getMinMaxDaysDiff(position);
        List<Calendar> dates = new ArrayList<>((int) (daysCount + 1));
        Calendar minDate = getMinDate(position);
        for (int i = 0; i <= daysCount; i++) {
            // Each day gets a new Calendar set to the grid's Sunday plus i days, so every list
            // entry is an independent object.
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
        cal.add(Calendar.MONTH, shift);
        // The day is set to 1 after the month offset is applied, so the page's month is decided
        // before the week alignment below.
        cal.set(Calendar.DAY_OF_MONTH, cal.getMinimum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int dof = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1, so SUNDAY - dof is zero or negative and walks back to the
        // Sunday on or before the first. For example, a month starting on Wednesday (4) moves back
        // 3 days into the previous month.
        cal.add(Calendar.DATE, Calendar.SUNDAY - dof);
        return cal;
    }

    @NonNull
    private Calendar getMaxDate(int position) {
        int shift = getShift(position);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, shift);
        // getActualMaximum gives the real last day of this month, whether it has 28, 29, 30 or 31
        // days.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int dof = cal.get(Calendar.DAY_OF_WEEK);
        // Saturday is 7, so this moves forward to the Saturday on or after the last day. For
        // example, a month ending on Tuesday (3) gains 4 days from the next month.
        cal.add(Calendar.DATE, Calendar.SATURDAY - dof);
        return cal;
    }

    public int getRowsCount(int position) {
        // The span runs from a Sunday to a Saturday, so its inclusive length is a multiple of 7.
        // For example, 34 days apart gives 35 / 7 = 5 rows.
        return (int) ((getMinMaxDaysDiff(position) + 1) / 7);
    }

    private long getMinMaxDaysDiff(int position) {
        Calendar minDate = getMinDate(position);
        Calendar maxDate = getMaxDate(position);
        // Both ends are converted to local dates, so the result counts calendar days and ignores
        // time of day.
        return Days.daysBetween(new DateTime(minDate).toLocalDate(), new DateTime(maxDate).toLocalDate()).getDays();
    }

    @Override
    public int getHeight(int position) {
        // The page height is the number of week rows times the fixed row height in pixels.
        return getRowsCount(position) * calendarContext.getResources().getDimensionPixelSize(R.dimen.calendar_row_height);
    }

    @Override
    public int getMonthPosition(Calendar calendar) {
        Calendar today = getToday();
        today.set(Calendar.DAY_OF_MONTH, today.getMinimum(Calendar.DAY_OF_MONTH));
        // Today's page plus the whole months from today's month to the target's month. A date two
        // months before today lands two pages to the left.
        return getTodayPosition() + Months.monthsBetween(new DateTime(today).withDayOfMonth(1), new DateTime(calendar).withDayOfMonth(1)).getMonths();
    }
}
