/*
 * Base adapter that feeds a GridView one cell per Calendar in dates, for month grids or seven-day
 * week grids. getView inflates a cell or reuses one along with the holder kept in its tag. It then
 * calls handleSelection to color the cell from the selected date and the day's first bill status
 * color, and sets bold text for today. Today and the selected date come from the fragment's
 * activity, which must implement CalendarContext. Subclasses override getConvertView,
 * getCellViewHolder and handleSelection to change the layout and the marking.
 */
package com.intuit.bpFlow.bills.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.bills.BillsActivity;
import com.intuit.bpFlow.paymentHub.PaymentSchedulingActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GridAdapter extends BaseAdapter
{
	protected Context context;
	protected List<Calendar> dates;
	protected GridFragment monthFragment;
	protected int currentMonth;
	/**
	 * Keys are exact Dates and lookups use date.getTime(), so a cell matches only when its time
	 * equals a key to the millisecond.
	 */
	protected Map<Date, List<Integer>> datesWithBills;

	public GridAdapter(GridFragment monthFragment, List<Calendar> dates, int currentMonthPos, Map<Date, List<Integer>> datesWithBills)
	{
		context = monthFragment.getActivity();
		this.monthFragment = monthFragment;
		this.dates = dates;
		currentMonth = currentMonthPos;
		this.datesWithBills = datesWithBills;
	}

	@Override
	public int getCount()
	{
		return dates.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return dates.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		//set grid view item
		View view = convertView;
		CellViewHolder holder;

		// A new cell gets a fixed row height from a dimension resource, and its holder is stored
		// in the tag so recycled cells skip the findViewById calls.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = getConvertView(inflater);
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.calendar_row_height)));

			holder = getCellViewHolder(view);

			view.setTag(holder);
		}
		else
		{
			holder = (CellViewHolder)view.getTag();
		}

		Calendar date = dates.get(position);
		boolean isToday = isToday(date);
		handleSelection(holder, date, isToday);

		//set day of month
		int textStyle = isToday ? R.style.BodyTextMedium_Bold : R.style.BodyTextRegularfont_Normal;
		String day = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
		holder.dayOfMonth.setText(day);
		holder.dayOfMonth.setTextAppearance(textStyle);

		return view;
	}

	public CellViewHolder getCellViewHolder(View convertView)
	{
		return new CellViewHolder(convertView);
	}

	protected View getConvertView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.bills_calendar_cell, null);
	}

	protected boolean isToday(final Calendar date)
	{
		return date.equals(getToday());
	}

	protected void handleSelection(CellViewHolder holder, Calendar date, boolean isToday)
	{
		// The selection highlight appears only inside BillsActivity or PaymentSchedulingActivity;
		// elsewhere the selected date is drawn like any other day.
		boolean isSelectedDate = (date.equals(getSelectedDate()) && (context instanceof BillsActivity || context instanceof PaymentSchedulingActivity)) ? true : false;

		List<Integer> dueDateStatusColorList = datesWithBills != null ? datesWithBills.get(date.getTime()) : null;
		BillViewModel.BillsDayStatus bdStatus = null;
		if (dueDateStatusColorList != null && !dueDateStatusColorList.isEmpty())
		{
			int dueDateStatusColor = dueDateStatusColorList.get(0);
			bdStatus = BillViewModel.BillsDayStatus.Companion.fromColor(dueDateStatusColor);
		}

		String contentDescription;
		int style;
		int background;

		// There are four cases (status with selection, status only, selection only, plain), and
		// each also sets the spoken description, for example "March 5, " followed by the status
		// text.
		if (bdStatus != null)
		{
			if (isSelectedDate)
			{
				style = R.color.white;
				background = bdStatus.getSelected();
				contentDescription = String.format(context.getString(R.string.mint_access_date_selected), getReadableDate(date));
			}
			else
			{
				style = bdStatus.getColor();
				background = bdStatus.getNotSelected();
				contentDescription = getReadableDate(date) + ", " + getDateStatusText(bdStatus);
			}
		}
		else
		{
			if (isSelectedDate)
			{
				style = R.color.white;
				background = R.drawable.full_circle;
				contentDescription = String.format(context.getString(R.string.mint_access_date_selected), getReadableDate(date));
			}
			else
			{
				style = R.color.black;
				background = R.color.transparent;
				contentDescription = getReadableDate(date);
			}
		}

		holder.dayOfMonth.setContentDescription(contentDescription);
		holder.dayOfMonth.setTextColor(ContextCompat.getColor(context, style));
		holder.dayOfMonth.setBackground(ContextCompat.getDrawable(context, background));
	}

	private String getReadableDate(Calendar calendar)
	{
		// The month name comes from the default locale, giving strings such as "March 5".
		String monthString = new SimpleDateFormat("MMMM").format(calendar.getTime());
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		return monthString + " " + dayOfMonth;
	}

	private String getDateStatusText(BillViewModel.BillsDayStatus type)
	{
		switch (type)
		{
			case due:
				return context.getString(R.string.mint_access_bills_are_due);
			case scheduled:
				return context.getString(R.string.mint_access_bills_are_scheduled);
			case late:
				return context.getString(R.string.mint_access_bills_are_late);
			// Any other status gets an empty status text.
			default:
				return "";
		}
	}

	/**
	 * True when the grid holds exactly seven dates.
	 */
	protected boolean isWeek()
	{
		return dates.size() == 7;
	}

	protected Calendar getSelectedDate()
	{
		// Throws a ClassCastException if the fragment's activity does not implement
		// CalendarContext.
		return ((CalendarContext)monthFragment.getActivity()).getSelectedDate();
	}

	public Calendar getToday()
	{
		return ((CalendarContext)monthFragment.getActivity()).getToday();
	}

	public static class CellViewHolder
	{
		public View dayOfMonthCircle;
		public TextView dayOfMonth;

		public CellViewHolder(View view)
		{
			dayOfMonthCircle = view.findViewById(R.id.day_of_month_circle);
			dayOfMonth = (TextView)view.findViewById(R.id.day_of_month);
		}
	}
}
