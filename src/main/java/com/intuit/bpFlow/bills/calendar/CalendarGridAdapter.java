/*
 * Extends the bills calendar grid for payment scheduling. Besides bill-status day markers, it
 * highlights the picked date and draws a stripe from the fund date to the delivery date. The
 * stripe is green, or watermelon when the payment would land after the due date and the bill is
 * not paid. The base getView calls handleSelection for each cell using a ScheduleCellViewHolder
 * and the schedule cell layout. handleSelection overwrites _deliveryDate with the selected date
 * whenever one exists, so that field is shared state that changes as cells are bound.
 */
package com.intuit.bpFlow.bills.calendar;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CalendarGridAdapter extends GridAdapter
{
	private Activity mActivity;


	/**
	 * Each Calendar starts as now and is overwritten in the constructor. Only dueDate may be null,
	 * which turns off the late checks; the other dates are set without a null check.
	 */
	private Calendar _dueDate = Calendar.getInstance();
	private Calendar _fundDate = Calendar.getInstance();
	private Calendar _deliveryDate = Calendar.getInstance();
	private Calendar _scheduleStartDate = Calendar.getInstance();


	public CalendarGridAdapter(GridFragment monthFragment, List<Calendar> dates, int currentMonthPos, Map<Date, List<Integer>> datesWithBills, Date dueDate, Date fundDate, Date deliveryDate, Activity activity, Date scheduleStartDate)
	{
		super(monthFragment, dates, currentMonthPos, datesWithBills);

		if (dueDate != null)
		{
			_dueDate.setTime(dueDate);
		}
		else
		{
			_dueDate = null;
		}

		_fundDate.setTime(fundDate);
		_deliveryDate.setTime(deliveryDate);
		_scheduleStartDate.setTime(scheduleStartDate);

		mActivity = activity;
	}

	@Override
	public CellViewHolder getCellViewHolder(View convertView)
	{
		return new ScheduleCellViewHolder(convertView, mActivity);
	}

	@Override
	protected void handleSelection(CellViewHolder holder, Calendar date, boolean isToday)
	{
		// Only the first color in the day's list chooses the status marker.
		List<Integer> dueDateStatusColorList = datesWithBills != null ? datesWithBills.get(date.getTime()) : null;

		BillViewModel.BillsDayStatus bdStatus = null;
		if (dueDateStatusColorList != null && !dueDateStatusColorList.isEmpty())
		{
			int dueDateStatusColor = dueDateStatusColorList.get(0);
			bdStatus = BillViewModel.BillsDayStatus.Companion.fromColor(dueDateStatusColor);
		}

		// With a due date, a bill day counts as selected only when it is not the due date itself,
		// and the picked date always counts. For example, if the due date is the 10th and bills
		// fall on the 10th and 12th, the 12th is drawn selected and the 10th keeps its status
		// colors.
		boolean isSelectedDate = (_dueDate != null) ? ((_dueDate.compareTo(date) != 0 && bdStatus != null) || date.equals(getSelectedDate())) :
			 (bdStatus != null || date.equals(getSelectedDate()));


		// The user's pick replaces the delivery date, so the stripe's end and the late check
		// follow the selection.
		if (getSelectedDate() != null)
			_deliveryDate = getSelectedDate();

		// Inclusive range: a cell is in range when fund date <= date <= delivery date.
		boolean isSelectedDateInRange = ((date.after(_fundDate) || date.compareTo(_fundDate) == 0) && (date.before(_deliveryDate) || date.compareTo(_deliveryDate) == 0));

		boolean isAutoPaid = PaymentFlowController.getInstance(mActivity).getBillViewModel().isPaidOrAutoPaid();
		// Late when delivery falls after the due date and the bill is neither paid nor auto-paid;
		// this switches the stripe to watermelon.
		boolean isLatePayment = (_dueDate != null && _deliveryDate.after(_dueDate) && !isAutoPaid);


		int style= R.color.black;
		int background = R.color.transparent;

		// A selected cell's status is replaced: late if it falls after the due date and the bill
		// is not auto-paid, otherwise scheduled.
		if (isSelectedDate)
		{
			if (_dueDate != null && _dueDate.before(date) && !isAutoPaid)
			{
				bdStatus = BillViewModel.BillsDayStatus.late;
			}
			else
			{
				bdStatus = BillViewModel.BillsDayStatus.scheduled;
			}
		}

		if (bdStatus != null)
		{
			if (isSelectedDate)
			{
				style = R.color.white;
				background = bdStatus.getSelected();
			}
			else
			{
				style = bdStatus.getColor();
				background = bdStatus.getNotSelected();
			}
		}
		else
		{
			if (isSelectedDate)
			{
				style = R.color.white;
				background = R.drawable.full_circle;
			}
			else
			{
				// Unselected days without bills that fall before the schedule start are shown in
				// gray; later days are shown in black.
				if ( date.before(_scheduleStartDate))
				{
					style = R.color.gray2;
				}
				else
				{
					style = R.color.black;
				}
				background = R.color.transparent;
			}
		}


		// A stripe is drawn only when the range spans more than one day. One cell is the screen
		// width / 7, and the ends use width / 14 (half a cell), so on a 1080 px screen the middle
		// days get 154 px and the ends get 77 px.
		if (isSelectedDateInRange && _deliveryDate.compareTo(_fundDate) != 0)
		{
			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;

			int styleStripes = isLatePayment ? R.drawable.rectangle_watermelon_transparent : R.drawable.rectangle_green_transparent;



			// The fund-date cell gets half-width start views and a clip-drawable circle, then
			// setLevel and the negative margin position the half-revealed circle at the stripe's
			// start.
			if (date.compareTo(_fundDate) == 0)
			{

				((ScheduleCellViewHolder)holder).SelectedDateStart.setBackgroundResource(styleStripes);
				((ScheduleCellViewHolder)holder).SelectedDateStartCircle.setBackgroundResource(styleStripes);

				((ScheduleCellViewHolder)holder).SelectedDateStart.getLayoutParams().width = ((ScheduleCellViewHolder)holder).SelectedDateStartCircle.getLayoutParams().width = width / 14;

				if (isLatePayment)
				{
					((ScheduleCellViewHolder)holder).SelectedDateStartCircle.setBackgroundResource(R.drawable.circle_watermelon_transparent_clip);
				}
				else
				{
					((ScheduleCellViewHolder)holder).SelectedDateStartCircle.setBackgroundResource(R.drawable.circle_green_transparent_clip);
				}


				((ScheduleCellViewHolder) holder).setLevel();
				((ScheduleCellViewHolder) holder).setSelectedDateStartCircleMargin();
			}
			else
			{

				// The delivery-date cell gets a half-width stripe and the days in between get a
				// full cell.
				if (date.compareTo(_deliveryDate) == 0)
					((ScheduleCellViewHolder)holder).SelectedDate.getLayoutParams().width = width / 14;
				else
					((ScheduleCellViewHolder)holder).SelectedDate.getLayoutParams().width = width / 7;

				((ScheduleCellViewHolder)holder).SelectedDate.setBackgroundResource(styleStripes);
			}
		}

		// Text color and circle background are applied last, from the resource ids chosen above.
		holder.dayOfMonth.setTextColor(context.getResources().getColor(style));

		Drawable d = context.getResources().getDrawable(background);

		holder.dayOfMonthCircle.setBackgroundDrawable(d);
	}

	@Override
	protected View getConvertView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.schedule_calender_cell, null);
	}




	/**
	 * Adds the three stripe views, plus the activity it needs to read the screen width for sizing.
	 */
	public static class ScheduleCellViewHolder extends CellViewHolder
	{
		public View SelectedDate;
		public View SelectedDateStart;
		public View SelectedDateStartCircle;

		public Activity activity;

		public ScheduleCellViewHolder(View view, Activity activity)
		{
			super(view);
			SelectedDate = view.findViewById(R.id.selected_date);
			SelectedDateStart = view.findViewById(R.id.selected_date_start);
			SelectedDateStartCircle = view.findViewById(R.id.selected_date_start_circle);
			this.activity = activity;
		}

		/**
		 * Adds 5000 to the current level. The background must be a ClipDrawable or the cast
		 * throws, so handleSelection sets a clip circle before calling this.
		 */
		public  void setLevel()
		{
			ClipDrawable circleBackground = ((ClipDrawable)SelectedDateStartCircle.getBackground());
			circleBackground.setLevel(circleBackground.getLevel()+5000);
		}

		/**
		 * A 1080 px screen gives a right margin of -38 px (width / 28, a quarter cell) and a
		 * circle width of 77 px (half a cell).
		 */
		public void setSelectedDateStartCircleMargin()
		{
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) SelectedDateStartCircle.getLayoutParams();
			lp.setMargins(0, 0, (width * -1) / 28, 0);
			lp.width = width / 14;
			SelectedDateStartCircle.setLayoutParams(lp);
		}

	}
}
