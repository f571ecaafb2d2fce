/*
 * Base for the calendar pagers: a FragmentStatePagerAdapter whose pages are GridFragments built
 * from the date list and month that each subclass computes. Positions are measured against
 * getTodayPosition, and getShift turns a position into the signed offset that subclasses apply in
 * weeks or months. Fragments are cached per position in an array sized from getCount at
 * construction and dropped in destroyItem. Saved fragment states are discarded, and POSITION_NONE
 * makes every page rebuild when the data set changes.
 */
package com.intuit.bpFlow.bills.calendar;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.intuit.bpFlow.viewModel.bills.BillsViewModel;

import java.util.Calendar;
import java.util.List;

public abstract class ViewPagerAdapter extends FragmentStatePagerAdapter {

    protected CalendarContext calendarContext;
    private BillsViewModel billsViewModel;
    private GridFragment[] gridFragments;

    public ViewPagerAdapter(CalendarContext context, BillsViewModel billsViewModel) {
        super(context.getSupportFragmentManager());
        this.calendarContext = context;
        this.billsViewModel = billsViewModel;
        // calendarContext is assigned before getCount runs because the subclass implementations of
        // getCount read it.
        gridFragments = new GridFragment[getCount()];
    }

    public ViewPagerAdapter(CalendarContext context) {
        super(context.getSupportFragmentManager());
        // This constructor leaves gridFragments null, which is why destroyItem checks it.
        this.calendarContext = context;
    }

    @Override
    public int getCount() {
        // Default page count when a subclass does not override it.
        return 24;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged recreate all visible pages from
        // getItem.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a fragment already built for this position instead of creating a new one.
        GridFragment fragment = gridFragments[position];
        if (fragment != null) {
            return fragment;
        }
        GridFragment newFragment = new GridFragment();
        newFragment.setArguments(GridFragment.getCreationArguments(getDates(position), getCurrentMonth(position).get(Calendar.MONTH)));
        gridFragments[position] = newFragment;
        return newFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (gridFragments != null) {
            gridFragments[position] = null;
        }
        super.destroyItem(container, position, object);
    }

    public int getTodayPosition() {
        // The middle page; with the default 24 pages, today is at position 12.
        return getCount() / 2;
    }

    public abstract List<Calendar> getDates(int position);

    public abstract Calendar getCurrentMonth(int position);

    @NonNull
    public abstract Calendar getMinDate(int position);

    protected int getShift(int position) {
        int todayPosition = getTodayPosition();
        // Signed offset from today's page. For example, with 24 pages position 10 gives -2 and
        // position 13 gives 1.
        return position - todayPosition;
    }

    public void setBillsViewModel(BillsViewModel billsViewModel) {
        this.billsViewModel = billsViewModel;
    }

    public Calendar getToday() {
        return calendarContext.getToday();
    }

    @Override
    public Parcelable saveState() {
        // The superclass state is a Bundle, and only its fragment-state array is cleared before it
        // is returned.
        Parcelable state = super.saveState();
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return state;
    }

    public abstract int getHeight(int position);

    public abstract int getMonthPosition(Calendar filterTag);
}
