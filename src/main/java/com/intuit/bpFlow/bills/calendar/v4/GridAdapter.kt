/*
 * Binds a list of Calendar days to calendar grid cells, one cell per position. Cells whose month
 * equals currentMonth show the day number, styled for today, a past day or a future day. They also
 * get a background and accessibility text from the first status colour stored for that exact Date.
 * Cells from other months keep their space but hide the text. A view holder kept in the cell tag
 * lets recycled cells skip the view lookup.
 */
package com.intuit.bpFlow.bills.calendar.v4

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.intuit.bpFlow.R
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class GridAdapter(val context: Context, var dates: List<Calendar>, var currentMonth: Int, val datesWithBills: Map<Date, List<Int>>) : BaseAdapter() {

	override fun getCount() = dates.size

	/**
	 * Returns the Calendar itself, which the fragment's click listener casts back.
	 */
	override fun getItem(position: Int): Any = dates[position]

	override fun getItemId(position: Int) = position.toLong()

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val cell: View
		val viewHolder: CellViewHolder

		if (convertView == null) {
			val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
			cell = inflater.inflate(R.layout.bills_calendar_grid_cell, null)
			// Every row takes the calendar_row_height dimension, falling back to the cell's
			// current height if resources are null.
			val params = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.resources?.getDimensionPixelSize(R.dimen.calendar_row_height) ?: cell.height)
			cell.layoutParams = params
			viewHolder = CellViewHolder(cell)
			cell.tag = viewHolder
		} else {
			cell = convertView
			viewHolder = cell.tag as CellViewHolder
		}

		val date = dates[position]
		val isToday = DateUtils.isToday(date.timeInMillis)
		// This compares against the current instant, so a day earlier than now counts as past.
		// Today is checked first in the style choice below, so it keeps the today style.
		val pastDate = date < Calendar.getInstance()
		// Calendar.MONTH is zero-based, so currentMonth uses the same scale (January is 0).
		if (date.get(Calendar.MONTH) == currentMonth) {
			viewHolder.dayOfMonth.visibility = View.VISIBLE
			handleSelection(viewHolder, date, isToday)
			val setStyle =
					when {
						isToday -> R.style.CalendarDate_V4_Today
						pastDate -> R.style.CalendarDate_V4_Disabled
						else -> R.style.CalendarDate_V4
					}

			viewHolder.dayOfMonth.text = date.get(Calendar.DAY_OF_MONTH).toString()

			viewHolder.dayOfMonth.setTextAppearance(setStyle)
		} else {
			// INVISIBLE, not GONE, so the grid alignment of the other cells stays intact.
			viewHolder.dayOfMonth.visibility = View.INVISIBLE
		}

		return cell
	}

	/**
	 * Handle cell color and contentDescription
	 */
	protected fun handleSelection(cellViewHolder: CellViewHolder, date: Calendar, isToday: Boolean) {
		// If date has elements, extract the first for this cell color
		val bgColorId: Int

		// The key must equal the cell's timestamp to the millisecond, or the day shows no marker.
		val dateStatusList = datesWithBills[date.time]
		val dateStatus = if(dateStatusList != null && dateStatusList.isNotEmpty()) {
			// Only the first colour decides the status, as fromColor maps that colour to a
			// BillsDayStatus.
			BillViewModel.BillsDayStatus.fromColor(dateStatusList[0])
		} else null

		val cellContentDescription: String

		if (dateStatus != null) {
			// A day with a status gets that status's notSelected drawable, and its description
			// reads, for example, "March 5, " followed by the status text.
			bgColorId = dateStatus.notSelected
			cellContentDescription = getReadableDate(date) + ", " + getDateStatusText(dateStatus)
		} else {
			bgColorId = R.color.transparent
			cellContentDescription = getReadableDate(date)
		}

		cellViewHolder.dayOfMonth.contentDescription = cellContentDescription
		val background = ContextCompat.getDrawable(context, bgColorId)
		cellViewHolder.dayOfMonth.background = background
	}

	/**
	 * Gives the full month name in the default locale followed by the day, such as "March 5".
	 */
	private fun getReadableDate(date: Calendar) = SimpleDateFormat("MMMM").format(date.time) + " " + date.get(Calendar.DAY_OF_MONTH)

	private fun getDateStatusText(dateStatus: BillViewModel.BillsDayStatus): String {
		return when (dateStatus) {
			BillViewModel.BillsDayStatus.late -> context.getString(R.string.mint_access_bills_are_late)
			BillViewModel.BillsDayStatus.due -> context.getString(R.string.mint_access_bills_are_due)
			BillViewModel.BillsDayStatus.scheduled -> context.getString(R.string.mint_access_bills_are_scheduled)
			else -> ""
		}
	}

	class CellViewHolder(cellView: View) {

		var dayOfMonth: TextView = cellView.findViewById(R.id.day_of_month)
	}
}
