/*
 * Fragment that shows one page of dates in a GridView, with the dates and current month read from
 * arguments built by getCreationArguments. After the activity is created, it loads the bills view
 * model asynchronously. On success the adapter is built with a map from due-section bill dates to
 * status colors, and on failure it is built with an empty map. The adapter is then attached, and
 * taps go first to the onDateSelected hook and then to the activity's CalendarContext.
 */
package com.intuit.bpFlow.bills.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.ServiceCaller;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GridFragment extends Fragment
{
	protected GridAdapter gridAdapter;
	protected static final String DATES = "DATES";
	protected static final String CURRENT_MONTH = "CURRENT_MONTH";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.date_grid_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		BillsViewModelService.getInstance(getActivity()).get(new ServiceCaller<BillsViewModel>()
		{
			@Override
			public void success(BillsViewModel result)
			{
				// The load may finish after the fragment is detached; returning here keeps the
				// callback from touching the activity or views.
				if (!isAdded())
				{
					return;
				}
				gridAdapter = getGridAdapter(result);


				GridView view = getGridView();
				view.setAdapter(gridAdapter);
				InstrumentationCallbacks.setOnItemClickListenerCalled(view, new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id)
					{
						Calendar date = (Calendar)gridAdapter.getItem(position);

						// The subclass hook runs before the activity is told about the new date.
						onDateSelected(v, date);
						((CalendarContext)getActivity()).onDateSelected(date);
					}
				});

			}

			@Override
			public void failure(Exception e)
			{
				// Without bills the dates are still shown and selectable, only without day markers.
				success(null);
			}
		});




	}

	/**
	 * Empty hook for subclasses to react to a tapped cell view.
	 */
	protected void onDateSelected(View v, Calendar date)
	{
	}

	public List<Calendar> getDates()
	{
		// Unchecked cast of the list stored by getCreationArguments.
		return (List<Calendar>)getArguments().getSerializable(DATES);
	}

	public static Bundle getCreationArguments(List<Calendar> dates, int currentMonth)
	{
		Bundle args = new Bundle();
		args.putSerializable(DATES, (Serializable)dates);
		args.putInt(CURRENT_MONTH, currentMonth);
		return args;
	}

	private GridView getGridView()
	{
		return (GridView)getView();
	}

	public GridAdapter getGridAdapter(BillsViewModel billsViewModel)
	{
		List<Calendar> dates = getDates();
		int currentMonth = getArguments().getInt(CURRENT_MONTH);

		// The adapter is built only once, so later calls return the existing one even when given a
		// different view model.
		if (gridAdapter == null)
		{
			gridAdapter = new GridAdapter(this, dates, currentMonth, billsViewModel == null ? new HashMap<Date, List<Integer>>() : getDatesWithBills(billsViewModel));
		}
		return gridAdapter;
	}

	private Map<Date, List<Integer>> getDatesWithBills(BillsViewModel billList)
	{
		Map<Date, List<Integer>> datesWithBills = new HashMap<Date, List<Integer>>();

		for (BillViewModel bvm : billList)
		{
			Date date = bvm.getDisplayDate();
			// Only bills with a display date in the "Due" section count, and each adds its status
			// color in list order, so a date with two due bills holds two colors, of which the
			// adapters use only the first.
			if (date != null && "Due".equals(bvm.getSection()))
			{
				List<Integer> datesList = datesWithBills.get(date);
				if (datesList == null)
				{
					datesList = new LinkedList<Integer>();
					datesWithBills.put(date, datesList);
				}

				datesList.add(bvm.getStatusColor());
			}
		}

		return datesWithBills;
	}
}
