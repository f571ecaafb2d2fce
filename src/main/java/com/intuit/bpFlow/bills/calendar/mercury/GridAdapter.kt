/*
 * Adapts a list of Calendar days to a GridView and draws each day of the current month with its
 * number, a tinted circle when bills fall on it, and a spoken description. Cells are recycled
 * through a CellViewHolder kept in the view tag. The owning fragment may replace dates and
 * currentMonth and then call notifyDataSetChanged, but the per-day bill color map is fixed at
 * construction. Each shown day's colors are found by a yyyyMMdd key and turned into a circle color
 * and status text.
 */
package com.intuit.bpFlow.bills.calendar.mercury

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.intuit.bpFlow.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

open class GridAdapter(
        val context: Context,
        var dates: List<Calendar>,
        var currentMonth: Int,
        private val datesWithBills: Map<String, List<Int>>
) : BaseAdapter() {

    override fun getCount(): Int = dates.size

    /**
     * Returns the Calendar itself, which the fragment's click listener casts back.
     */
    override fun getItem(position: Int): Any = dates[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: CellViewHolder
        // A cell is inflated only when no recycled view is offered, and its holder is stored in
        // the tag so that reused cells skip findViewById.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.bills_calendar_grid_cell_mercury, null)

            // Every cell gets the fixed calendar row height, or -1 if resources are null.
            val rowHeight = context.resources?.getDimensionPixelSize(R.dimen.calendar_row_height) ?: -1
            view.layoutParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, rowHeight
            )

            holder = CellViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as CellViewHolder
        }

        view.let {
            val date = dates[position]
            // Days outside currentMonth stay in the grid for alignment, but they are made
            // invisible and keep their space.
            if (date.get(Calendar.MONTH) == currentMonth) {
                holder.dayOfMonth.visibility = View.VISIBLE
                handleSelectionCircle(holder, date)
                val currentDate = Calendar.getInstance()
                // compareTo weighs the full instant, including the time of day, so any day whose
                // Calendar is earlier than this moment gets the disabled style.
                val textAppearance = if (date.compareTo(currentDate) < 0) {
                    R.style.CalendarDate_Mercury_Disabled
                } else {
                    R.style.CalendarDate_Mercury
                }
                holder.dayOfMonth.text = date.get(Calendar.DAY_OF_MONTH).toString()
                holder.dayOfMonth.setTextAppearance(textAppearance)
            } else {
                holder.dayOfMonth.visibility = View.INVISIBLE
            }
        }
        return view
    }

    private fun handleSelectionCircle(cellViewHolder: CellViewHolder, date: Calendar) {
        var circle: Int? = null
        val contentDescription: String
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        // Only the first color in the day's list decides the circle.
        val colors = datesWithBills[dateFormat.format(date.time)]
        colors?.let {
            if (it.isNotEmpty()) {
                circle = getCircleFromColor(it[0])
            }
        }
        val dateString = getReadableDate(date)
        if (circle != null) {
            val cellBackground = context.getDrawable(R.drawable.circle_white_empty)
            // The white ring is multiplied by the status color, so it takes on that color.
            cellBackground?.colorFilter = PorterDuffColorFilter(context.getColor(circle!!), PorterDuff.Mode.MULTIPLY)
            cellViewHolder.dayOfMonth.background = cellBackground
            contentDescription = getDateStatusText(circle!!)
            cellViewHolder.dayOfMonth.contentDescription = "$dateString, $contentDescription"
        } else {
            // Recycled cells may still carry an earlier circle and description, so both are reset
            // here.
            cellViewHolder.dayOfMonth.contentDescription = dateString
            val color = ContextCompat.getDrawable(context, R.color.transparent)
            cellViewHolder.dayOfMonth.background = color
        }
    }

    private fun getReadableDate(date: Calendar): String {
        // The month name comes from the default locale, and a day reads as the month name followed
        // by the day number, such as "<month> 5".
        val month = SimpleDateFormat("MMMM").format(date.time)
        val day = date.get(Calendar.DAY_OF_MONTH)
        return String.format(DATE_CONTENT_DESCRIPTION_FORMAT, month, day)
    }

    private fun getDateStatusText(circle: Int): String {
        var resId: String = ""
        // Any value other than these three gives an empty string.
        when (circle) {
            R.color.mercury_bills_calendar_red -> resId = context.resources.getString(R.string.mint_access_bills_are_late)
            R.color.mercury_bills_calendar_yellow -> resId = context.resources.getString(R.string.mint_access_bills_are_due)
            R.color.mercury_bills_calendar_green -> resId = context.resources.getString(R.string.mint_access_bills_are_scheduled)
        }
        return resId
    }

    private fun getCircleFromColor(color: Int): Int? {
        var resId: Int? = null
        // Bill colors other than these three map to null, so that day shows no circle.
        when (color) {
            R.color.orange -> resId = R.color.mercury_bills_calendar_yellow
            R.color.watermelon -> resId = R.color.mercury_bills_calendar_red
            R.color.green -> resId = R.color.mercury_bills_calendar_green
        }
        return resId
    }

    class CellViewHolder(cellView: View) {
        var dayOfMonth: TextView = cellView.findViewById<View>(R.id.day_of_month) as TextView

    }

    companion object {
        const val DATE_CONTENT_DESCRIPTION_FORMAT = "%s %s"
    }
}
