/*
 * Shows a RecyclerView list of months and marks the one chosen month, whose row gets a tick icon,
 * green text and a tinted background, while every other row uses the theme's selectable
 * background. Months come in through updateAll, which replaces the whole list and refreshes every
 * row. Binding runs from onBindViewHolder to ViewHolder.setMonth to setDrawableToView. Two fields
 * shared by all rows hold the selection: the date is checked when a row is bound, and the view
 * lets a click clear the old highlight directly before it marks the new row and tells the
 * listener.
 */
package com.lorlemex.core.comp.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MonthSelectorAdapter(
        private val context: Context?,
        private val listener: MonthSelectorAdapter.OnItemClickListener?
): RecyclerView.Adapter<MonthSelectorAdapter.ViewHolder>() {

    /**
     * Matched against each bound month by month and year only; set by setCurrentSelectedDate or by
     * a row click, and while null no row is highlighted.
     */
    private var currentSelectedDate: Date? = null
    /**
     * The row view last highlighted by binding or by a click, kept so the next click can reset its
     * look without a rebind.
     */
    private var currentSelectedView: View? = null
    private val mMonths = ArrayList<Date>()
    /**
     * Gives the full month name, two spaces, then the four-digit year in the device locale, for
     * example "March  2024".
     */
    private val simpleDateFormat = SimpleDateFormat("MMMM  yyyy", Locale.getDefault())
    private val outValue = TypedValue()

    init {
        if(context != null && context.theme != null) {
            // Fills outValue with the theme's selectable item background, which unselected rows
            // use as their background; when context or theme is null this step is skipped.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        }
    }

    interface OnItemClickListener {
        fun onMonthSelected(view: View?, position: Int, selectedDate:Date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.mint_month_selector_list_item_mercury, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mMonths.size
    }

    /**
     * Only stores the date, so rows already on screen keep their look until they are bound again.
     */
    fun setCurrentSelectedDate(currentSelectedDate: Date){
        this.currentSelectedDate = currentSelectedDate
    }

    fun getItem(position : Int): Date {
        return mMonths[position]
    }

    override fun onBindViewHolder(viewHolder:ViewHolder, position: Int) {
        val date = getItem(position)
        viewHolder.setMonth(date)
    }

    fun updateAll(items: ArrayList<Date>) {
        // The clear, refill and notifyDataSetChanged run together in one Runnable; the items are
        // copied into mMonths, so later changes to the caller's list have no effect.
        MintUtils.executeOrPost(Runnable {
            mMonths.clear()
            mMonths.addAll(items)
            notifyDataSetChanged()
        })
    }

    /**
     * Both the Calendar.MONTH and Calendar.YEAR fields are compared, so March 2023 and March 2024
     * are different months.
     */
    fun isSameMonth(date1: Date, date2: Date): Boolean {
        // One Calendar in the default time zone serves both dates; for example, 1 March 2024 and
        // 31 March 2024 both give MONTH 2 and YEAR 2024, so the result is true.
        val cal = Calendar.getInstance()
        cal.time = date1
        val date1Month = cal.get(Calendar.MONTH)
        val date1Year = cal.get(Calendar.YEAR)
        cal.time = date2
        val date2Month = cal.get(Calendar.MONTH)
        val date2Year = cal.get(Calendar.YEAR)
        return date1Month.equals(date2Month) && date1Year.equals(date2Year)
    }

    private fun setDrawableToView(view: View, isSelected: Boolean){
        val drawableRes: Int
        val textColorRes: Int
        val backgroundColorRes: Int
            if(isSelected){
                drawableRes = R.drawable.ic_green_tickmark
                textColorRes = com.lorlemex.shared.R.color.mercury_green_01
                backgroundColorRes = R.color.mint_green_gradient_opacity_12
            } else {
                drawableRes = R.drawable.ic_transparent
                textColorRes = com.lorlemex.shared.R.color.black
                backgroundColorRes = outValue.resourceId
            }
        val selectorImageView = view.findViewById<ImageView>(R.id.selectorIcon)
        val selectedTextView = view.findViewById<TextView>(R.id.monthName)

        selectorImageView.setImageResource(drawableRes)
        // Without a context only the text colour is skipped; the icon and background are still
        // set.
        if(context != null) {
            selectedTextView.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
        view.setBackgroundResource(backgroundColorRes)

    }

    inner class ViewHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {

        fun setMonth(month: Date){

            // The row in the selected month is highlighted; every other bound row is reset to the
            // unselected look.
            if(currentSelectedDate != null && isSameMonth(currentSelectedDate!!, month)){
                setDrawableToView(itemView, true)
                // Kept so that a later click can clear this row's highlight.
                currentSelectedView = itemView
            } else {
                setDrawableToView(itemView, false)
            }

            val selectedTextView = itemView.findViewById<TextView>(R.id.monthName)
            selectedTextView.text = simpleDateFormat.format(month)

            // On a click the old highlight is reset first, then the clicked row is marked, its
            // date is read at adapterPosition and the listener gets the view, position and date.
            itemView.setOnClickListener(View.OnClickListener {
                if(currentSelectedView != null){
                    setDrawableToView(currentSelectedView!!, false)
                }
                setDrawableToView(it, true)
                currentSelectedView = it
                currentSelectedDate = mMonths[adapterPosition]
                listener?.onMonthSelected(it, adapterPosition, mMonths[adapterPosition])
            })
        }
    }
}
