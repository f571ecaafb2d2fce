/*
 * Contract that a hosting activity implements so calendar grids can read today, the selected date
 * and the date range, pass a tapped date back, and reach resources and the fragment manager.
 */
package com.intuit.bpFlow.bills.calendar;

import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

public interface CalendarContext
{
	public Calendar getToday();
	public Calendar getSelectedDate();
	public Calendar getMinDate();
	public Calendar getMaxDate();
	public void onDateSelected(Calendar date);
	public Resources getResources();
	public FragmentManager getSupportFragmentManager();
}
