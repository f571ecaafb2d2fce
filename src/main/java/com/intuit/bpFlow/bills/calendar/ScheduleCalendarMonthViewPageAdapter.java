/*
 * Numbers pages from the month of the context's min date, so page 0 is that month. Today's page is
 * its distance in months from that month rather than the middle page the base class uses. As a
 * result, the parent's getShift yields zero on today's month. Fragments are created on demand with
 * the bill attached and are kept in this class's own array until the pager destroys them.
 */
package com.intuit.bpFlow.bills.calendar;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.intuit.bpFlow.viewModel.bills.BillViewModel;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Months;

/**
 * <p/>
 * This class provides a {@link ScheduleCalendarGridFragment} for each month of the schedule calendar
 */
public class ScheduleCalendarMonthViewPageAdapter extends MonthViewPagerAdapter {

    protected BillViewModel billViewModel;
    protected ScheduleCalendarGridFragment[] gridFragments;
    /**
     * Hides the parent's months field and stores the month difference without the +1, which
     * getCount adds when it returns. For example, a max month two after the min month stores 2 and
     * reports 3 pages.
     */
    protected int months;

    public ScheduleCalendarMonthViewPageAdapter(CalendarContext context, BillViewModel schedulePayment) {
        super(context);
        this.billViewModel = schedulePayment;
        // Sized once from getCount. The parent's one-argument constructor leaves its own array
        // unset, so this class keeps its own.
        gridFragments = new ScheduleCalendarGridFragment[getCount()];
    }

    @Override
    public int getCount() {
        if (months == 0) {
            months = Months.monthsBetween(new DateTime(calendarContext.getMinDate()).withDayOfMonth(1), new DateTime(calendarContext.getMaxDate()).withDayOfMonth(1)).getMonths();
        }
        return months + 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the cached fragment for this position if the pager has not destroyed it yet.
        ScheduleCalendarGridFragment fragment = gridFragments[position];
        if (fragment != null) {
            return fragment;
        }
        ScheduleCalendarGridFragment newFragment = new ScheduleCalendarGridFragment();
        // Calendar.MONTH is zero-based, so January is passed as 0.
        newFragment.setArguments(ScheduleCalendarGridFragment.getCreationArguments(getDates(position), getCurrentMonth(position).get(Calendar.MONTH), billViewModel));
        gridFragments[position] = newFragment;
        return newFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clears the slot so the next getItem for this position builds a new fragment.
        gridFragments[position] = null;
        super.destroyItem(container, position, object);
    }

    public void setBillsViewModel(BillViewModel billViewModel) {
        // Affects only fragments created afterwards; fragments already cached keep the bill they
        // got in their arguments.
        this.billViewModel = billViewModel;
    }

    @Override
    public int getTodayPosition() {
        // Whole months from the min date's month to today's month. For example, a min date three
        // months back puts today on page 3.
        return Months.monthsBetween(new DateTime(calendarContext.getMinDate()).withDayOfMonth(1), new DateTime(getToday()).withDayOfMonth(1)).getMonths();
    }

    public int getSelectedDatePosition(Calendar selectedDate) {
        // A null selection falls back to today's page.
        if (selectedDate != null) {
            return Months.monthsBetween(new DateTime(calendarContext.getMinDate()).withDayOfMonth(1), new DateTime(selectedDate.getTime()).withDayOfMonth(1)).getMonths();
        }
        return getTodayPosition();
    }
}
