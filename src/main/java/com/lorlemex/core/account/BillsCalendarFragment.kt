/*
 * Shows bills on a month calendar that the user pages through one month at a time, and lists a
 * tapped day's due bills in place of the calendar. On resume the fragment registers an observer
 * and fetches the bills view model. Each delivery goes through init, which builds a GridFragment
 * from the dates of the month at position and sets the month label. Position counts months from
 * the month of minDate, so todayPosition is the current month and getShift turns any position into
 * a month offset from today. A date chosen through the delegate set on the host activity fetches
 * the model again and swaps the calendar for up to three bill rows, until the close button clears
 * the selection.
 */
package com.lorlemex.core.account

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.bills.ChronologicalListRecyclerViewAdapter
import com.intuit.bpFlow.bills.calendar.DateSelectionDelegate
import com.intuit.bpFlow.bills.calendar.GridFragment
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.service.Observer
import com.intuit.service.ServiceCaller
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseFragment
import com.lorlemex.core.overview.BaseOverviewActivity
import com.lorlemex.survey.Survey
import com.nordeLio.base.NordeLioBaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months

class BillsCalendarFragment : MintBaseFragment(), DateSelectionDelegate {

    /**
     * Pushes later model updates into init, but only while registered, which is from onResume
     * until onPause.
     */
    internal var observer: Observer<BillsViewModel>? = object : Observer<BillsViewModel>() {
        override fun update(billsViewModel: BillsViewModel) {
            init(billsViewModel)
        }
    }

    /**
     * Starts on the current month; the prev and next buttons move it by one.
     */
    var position = todayPosition
    /**
     * Kept across rebuilds so init can reopen the same day's bills; null means the calendar itself
     * is shown.
     */
    var selectedDate: Calendar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bills_calendar, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because it needs both the inflated view and the activity. The cast requires a
        // BaseOverviewActivity host, which then reports taps through onDateSelected.
        initWeekDay()
        (activity as BaseOverviewActivity).setDateSelectionDelegate(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so the observer only updates views while the fragment
        // is resumed.
        BillsViewModelService.getInstance(activity).register(observer)
        BillsViewModelService.getInstance(activity).get(object : ServiceCaller<BillsViewModel> {
            override fun success(billsViewModel: BillsViewModel) {
                // The callback can arrive after the fragment has lost its activity, when there is
                // nothing to inflate into.
                if (activity == null) {
                    return
                }
                init(billsViewModel)
                val ctaView = findViewById(R.id.bills_calendar_all_prev_cta)
                // Both buttons drop the selection before rebuilding, since a chosen day belongs to
                // the month being left.
                ctaView?.setOnClickListener { v ->
                    --position
                    selectedDate = null
                    init(billsViewModel)
                }
                val nextCTA = findViewById(R.id.bills_calendar_all_next_cta)
                nextCTA?.setOnClickListener { v ->
                    ++position
                    selectedDate = null
                    init(billsViewModel)
                }
            }

            // A failed fetch leaves the calendar as it was.
            override fun failure(exception: Exception?) {}
        })
        findViewById(R.id.selected_date_close_button)?.setOnClickListener { clearDateSelection() }
    }

    /**
     * Returns to the plain calendar and empties the bill rows.
     */
    private fun clearDateSelection() {
        this.selectedDate = null
        findViewById(R.id.calendar_layout).visibility = View.VISIBLE
        findViewById(R.id.selected_date_layout).visibility = View.GONE
        selectedDateBillsViewGroup.removeAllViews()
    }

    override fun onPause() {
        super.onPause()
        BillsViewModelService.getInstance(activity).unregister(observer)
    }

    private fun init(billsViewModel: BillsViewModel) {
        if (activity == null) {
            return
        }
        val currentMonth = getCurrentMonth(position)
        val gridFragment = GridFragment()
        gridFragment.arguments = GridFragment.getCreationArguments(getDates(position), currentMonth.get(Calendar.MONTH))
        // Replaces the previous grid on every call. commitAllowingStateLoss keeps the transaction
        // from throwing when an asynchronous update lands after the state was saved.
        childFragmentManager.beginTransaction().replace(R.id.bills_calendar, gridFragment, null).commitAllowingStateLoss()
        (findViewById(R.id.bills_calendar_month) as TextView).text = monthYearFormat.format(currentMonth.time)
        // Re-runs the selection so an open day's bill list is rebuilt from the new model.
        if (selectedDate != null) {
            onDateSelected(selectedDate)
        }
    }

    private fun initWeekDay() {
        val weekDayView = findViewById(R.id.weekday_gridview) as GridView
        val activity = activity ?: return
        // Sunday-first labels line up with Calendar.DAY_OF_WEEK, where Sunday is 1, which the date
        // range methods also use.
        weekDayView.adapter = object : ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, daysOfWeek) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Each cell gets a freshly inflated view; convertView is not reused.
                val view = (activity.layoutInflater.inflate(R.layout.weekday_textview, null) as TextView)
                view.text = getItem(position)
                return view
            }
        }
    }

    protected val daysOfWeek: List<String>
        get() = listOf("S", "M", "T", "W", "T", "F", "S")

    /**
     * Moves a fresh midnight Calendar to the first of the month before shifting by whole months,
     * so the result is the first day of the target month.
     */
    fun getCurrentMonth(position: Int): Calendar {
        val shift = getShift(position)
        val result = today
        result.set(Calendar.DAY_OF_MONTH, result.getMinimum(Calendar.DAY_OF_MONTH))
        result.add(Calendar.MONTH, shift)
        return result
    }


    /**
     * Returns a new instance on each read, so callers such as getCurrentMonth and minDate can
     * change it freely.
     */
    val today: Calendar
        get() {
            val result = Calendar.getInstance()
            result.set(Calendar.HOUR_OF_DAY, 0)
            result.set(Calendar.MINUTE, 0)
            result.set(Calendar.SECOND, 0)
            result.set(Calendar.MILLISECOND, 0)

            return result
        }

    /**
     * Because minDate can fall back into the previous month, this is 12 when that first day one
     * year ago was a Sunday and 13 otherwise. For example, a first that falls on a Wednesday steps
     * back three days.
     */
    val todayPosition: Int
        get() {
            val minDate = minDate
            val today = today
            val diff = Months.monthsBetween(DateTime(minDate).withDayOfMonth(1), DateTime(today).withDayOfMonth(1))
            return diff.months
        }

    // Start of the week containing the first day of this month one year ago
    val minDate: Calendar
        get() {
            val maxDate = today
            maxDate.set(Calendar.DAY_OF_MONTH, 1)
            maxDate.add(Calendar.YEAR, -1)
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting DAY_OF_WEEK - 1 days lands
            // on the Sunday on or before.
            maxDate.add(Calendar.DAY_OF_MONTH, 1 - maxDate.get(Calendar.DAY_OF_WEEK))
            return maxDate
        }

    /**
     * Zero at todayPosition; negative results look back, positive ones ahead.
     */
    fun getShift(position: Int): Int {
        return position - todayPosition
    }

    // Every day of the full weeks covering the month at the given position
    fun getDates(position: Int): List<Calendar> {
        // Inclusive day count from the first Sunday to the last Saturday. A 31-day month starting
        // on a Wednesday gives 3 + 30 + 1 = 34, so 35 dates, which is five full weeks.
        val diff = getMinMaxDaysDiff(position)
        val dateList = ArrayList<Calendar>((diff + 1).toInt())
        val date = getMinDate(position)
        var i: Long = 0
        while (i <= diff) {
            // A separate Calendar for each day, copied from the start date, so grid entries share
            // no mutable instance.
            val calendar = Calendar.getInstance()
            calendar.time = date.time
            calendar.add(Calendar.DATE, i.toInt())
            dateList.add(calendar)
            i++
        }
        return dateList
    }

    fun getMinDate(position: Int): Calendar {
        val shift = getShift(position)
        val date = Calendar.getInstance()
        // Day 1 exists in every month, so shifting before setting it cannot spill into another
        // month.
        date.add(Calendar.MONTH, shift)
        date.set(Calendar.DAY_OF_MONTH, date.getMinimum(Calendar.DAY_OF_MONTH))
        date.set(Calendar.HOUR_OF_DAY, 0)
        date.set(Calendar.MINUTE, 0)
        date.set(Calendar.SECOND, 0)
        date.set(Calendar.MILLISECOND, 0)
        // Steps back to the Sunday on or before the first of the month.
        date.add(Calendar.DATE, 1 - date.get(Calendar.DAY_OF_WEEK))
        return date
    }

    private fun getMaxDate(position: Int): Calendar {
        val shift = getShift(position)
        val date = Calendar.getInstance()
        date.add(Calendar.MONTH, shift)
        // Uses the actual month length, so 28 to 31 days depending on month and year.
        date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH))
        date.set(Calendar.HOUR_OF_DAY, 0)
        date.set(Calendar.MINUTE, 0)
        date.set(Calendar.SECOND, 0)
        date.set(Calendar.MILLISECOND, 0)
        // Steps forward to the Saturday on or after the last day; a month that ends on a Saturday
        // stays put.
        date.add(Calendar.DATE, 7 - date.get(Calendar.DAY_OF_WEEK))
        return date
    }

    private fun getMinMaxDaysDiff(position: Int): Long {
        val minDate = getMinDate(position)
        val maxDate = getMaxDate(position)
        // Counted as local dates so the result is whole days whatever the time of day.
        val diff = Days.daysBetween(DateTime(minDate).toLocalDate(), DateTime(maxDate).toLocalDate())
        return diff.days.toLong()
    }

    override fun onDateSelected(selectedDate: Calendar?) {
        // A null date leaves the current view unchanged.
        if (selectedDate == null) {
            return
        }
        this.selectedDate = selectedDate
        BillsViewModelService.getInstance(activity).get(object : ServiceCaller<BillsViewModel> {
            override fun success(billsViewModel: BillsViewModel?) {
                if (activity == null) {
                    return
                }

                val bills = getBills4Date(billsViewModel, selectedDate)
                // A day with no due bills resets to the calendar instead of opening an empty list.
                if (bills == null || bills.isEmpty()) {
                    clearDateSelection()
                    return
                }

                findViewById(R.id.calendar_layout).visibility = View.GONE
                findViewById(R.id.selected_date_layout).visibility = View.VISIBLE
                val viewGroup = selectedDateBillsViewGroup
                // Cleared first so reselection or a model update does not stack duplicate rows.
                viewGroup.removeAllViews()
                for (bill in bills) {

                    // The adapter is used only to bind one row through its view holder; it backs
                    // no list here.
                    val adapter = object : ChronologicalListRecyclerViewAdapter(activity as NordeLioBaseActivity, false) {

                        override fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener? {
                            return View.OnClickListener {
                                // Opens the details for the tapped bill's id, tagged with this
                                // screen's name.
                                activity?.startActivity(BillDetailsActivityV2.getCreationIntent(activity as Activity?, listMember.id, getScreenName()))
                                Survey.getInstance().show(activity)
                            }
                        }

                        override fun getCtaAction(listMember: ChronologicalListMember): View.OnClickListener? {
                            return View.OnClickListener {
                                ReportsPropertiesGenerator.getInstance(context).setSource(screenName)
                                val runnable = (listMember as BillViewModel).getButtonActionRunnable(activity as Activity)
                                runnable?.run()
                            }
                        }

                        override fun initListMemberViewHolder(listMemberViewHolder: ListMemberViewHolder) {
                        }
                    }

                    val view = activity?.layoutInflater?.inflate(com.intuit.bpFlow.R.layout.bill, viewGroup, false)!!
                    // Converts 70 dp to pixels, for example 140 px at density 2.
                    val height = dpToPixels(70f).toInt()
                    view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                    val holder = adapter.ListMemberViewHolder(view)
                    adapter.initListMemberHolder(bill, holder)
                    holder.providerNameView.visibility = View.GONE
                    viewGroup.addView(view)
                }
            }

            override fun failure(exception: Exception?) {}
        })
    }

    private fun getBills4Date(billsViewModel: BillsViewModel?, selectedDate: Calendar): List<BillViewModel>? {
        return if (billsViewModel?.billsList == null) {
            null
        } else {
            // Keeps only Due bills whose sortingDate equals the selected instant exactly. The
            // selected Calendar must therefore carry the same time down to the millisecond. Only
            // the first three matches are returned.
            billsViewModel.billsList!!.asSequence()
                    .filter { it.sortingDate == selectedDate.time }
                    .filter { it.section == "Due" }
                    .take(3)
                    .toList()

        }
    }

    private val selectedDateBillsViewGroup: ViewGroup
        get() = findViewById(R.id.selected_date_bills_layout) as ViewGroup

    /**
     * Falls back to the unscaled value when the fragment has no context.
     */
    fun dpToPixels(dp: Float): Float {
        var px = dp
        val resources = context?.resources
        if (resources != null) {
            px = dp * resources.displayMetrics.density
        }
        return px
    }

    companion object {

        val LOG_TAG = BillsCalendarFragment::class.java.simpleName
        /**
         * Formats the month label as the full English month name and four-digit year; one instance
         * is shared by every fragment.
         */
        val monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.US)
    }

    /**
     * Passed to the bill details screen and set as the reports source.
     */
    override fun getScreenName(): String {
        return "Bills/BillsCalendarCard"
    }

    override fun getSegmentTrackingName(): String {
        return "bills"
    }
}
