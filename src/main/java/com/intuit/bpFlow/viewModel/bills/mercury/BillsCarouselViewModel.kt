/*
 * Feeds a bills carousel and a month-paged calendar from BillsViewModelService. Construction
 * registers an observer with the service, and onCleared unregisters that same instance. Both
 * service pushes and fetchBills results go through updateBillsLiveData, which posts the full list,
 * the three highest credit utilizations and the bills due within 30 days. Calendar pages are
 * indexed by position, and getTodayPosition gives the index of the current month counted from a
 * start about one year back. Each page covers whole weeks, Sunday to Saturday, around one month.
 */
package com.intuit.bpFlow.viewModel.bills.mercury

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.service.Observer
import com.intuit.service.ServiceCaller
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import java.util.Calendar
import java.util.Date
import java.util.LinkedList

class BillsCarouselViewModel(
        application: Application,
        val billsViewModelService: BillsViewModelService
) : AndroidViewModel(application) {

    val billsListLiveData = MutableLiveData<List<BillViewModel>>()
    val upcomingBillsLiveData = MutableLiveData<List<BillViewModel>>()
    val currentMonthPostion = MutableLiveData<Int>()
    val creditUtlizationLiveData = MutableLiveData<List<BillViewModel>>()
    val mItemClicked = MutableLiveData<Boolean>()
    /**
     * Kept in a field so that onCleared can pass the same instance to unregister.
     */
    internal var observer: Observer<BillsViewModel>? = null

    init {
        observer = object : Observer<BillsViewModel>() {

            override fun update(billsViewModel: BillsViewModel) {
                updateBillsLiveData(billsViewModel)
            }
        }

        billsViewModelService.register(observer)
    }

    fun getItemClicked(): LiveData<Boolean> = mItemClicked

    fun setItemClicked() {
        mItemClicked.value = true
    }

    override fun onCleared() {

        billsViewModelService.unregister(observer)
        super.onCleared()
    }

    /**
     * Shifts today by the page's month offset, then moves to the 1st at midnight and back to
     * Sunday; if the 1st is a Wednesday (DAY_OF_WEEK 4), it moves back 3 days into the prior
     * month.
     */
    private fun getMinDate(position: Int): Calendar {

        val shift = getShift(position)

        val calendar = Calendar.getInstance()

        calendar.add(Calendar.MONTH, shift)

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH))
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        // Step back to the start of the week containing the first of the month
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))

        return calendar
    }

    /**
     * Uses postValue, so it may run off the main thread; the list is copied, so later changes to
     * billsList do not alter the posted value. An empty utilization result leaves the previous
     * credit value in place.
     */
    private fun updateBillsLiveData(billsViewModel: BillsViewModel?) {
        if (billsViewModel?.billsList != null) {
            billsListLiveData.postValue(billsViewModel.billsList.toList())
            val creditUtilization = getTopUtilizedCreditCards(billsViewModel.billsList)
            if (creditUtilization != null && creditUtilization.isNotEmpty()) {
                creditUtlizationLiveData.postValue(creditUtilization)
            }
            upcomingBillsLiveData.postValue(getUpcomingBills(billsViewModel.billsList))
        }
    }

    private fun getShift(position: Int): Int {
        return position - getTodayPosition()
    }

    /**
     * getMinDate() is the 1st one year back, stepped back to a Sunday. If that 1st was a Sunday
     * the count is 12; otherwise the start falls in the month before and the count is 13. The
     * position equal to this value has a shift of 0.
     */
    fun getTodayPosition(): Int {
        val months = Months.monthsBetween(
                DateTime(getMinDate()).withDayOfMonth(1),
                DateTime(getToday()).withDayOfMonth(1)
        )

        return months.months
    }

    fun getUpcomingBills(bills: LinkedList<BillViewModel>?): List<BillViewModel>? {
        val currentDate = DateTime(Date())
        // Counts the days from now to the display date; past dates give negative counts and are
        // kept, so overdue bills in the Due section are included.
        return bills?.filter {
            it.section == "Due" && it.displayDate != null && Days.daysBetween(
                    currentDate,
                    DateTime(it.displayDate)
            ).days <= 30
        }
    }


        private fun getTopUtilizedCreditCards(billsViewModel: LinkedList<BillViewModel>?): List<BillViewModel>? {
            var list = billsViewModel?.filter {
                it.creditUtilization != null
            }
            // Sorts in descending order; the !! cannot fail because nulls were filtered out above.
            // At most three entries are kept, as a subList view.
            list = list?.sortedWith(
                    Comparator { a, b ->
                        b.creditUtilization!!
                                .compareTo(a.creditUtilization!!)
                    }
            )

            list = if(list != null && list.size >= 3){
                list.subList(0,3)
            } else{
                list
            }

            return list
        }


    private fun getToday(): Calendar {

        val calendar = Calendar.getInstance()

        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar
    }

    private fun getMaxDate(position: Int): Calendar {

        val shift = getShift(position)

        val calendar = Calendar.getInstance()

        calendar.add(Calendar.MONTH, shift)

        // Moves to the month's last day and then forward to Saturday; a Thursday (DAY_OF_WEEK 5)
        // moves forward 2 days.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        // Step forward to the end of the week containing the last day of the month
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK))

        return calendar
    }

    private fun getMinDate(): Calendar {

        val calendar = getToday()

        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar.add(Calendar.YEAR, -1)
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))

        return calendar
    }

    /**
     * Counts whole days by comparing LocalDate values. Because the range runs Sunday to Saturday,
     * the difference plus one is a multiple of seven, for example 34 for a five-week page.
     */
    private fun getMinMaxDaysDiff(position: Int): Long {

        val min = getMinDate(position)
        val max = getMaxDate(position)

        return Days.daysBetween(
                DateTime(min).toLocalDate(),
                DateTime(max).toLocalDate()
        ).days.toLong()
    }

    /**
     * Each day gets its own Calendar, copied from the start, so a caller can change one without
     * affecting the others.
     */
    fun getDates(position: Int): List<Calendar> {

        val daysDiff = getMinMaxDaysDiff(position)
        val result = ArrayList<Calendar>(daysDiff.toInt() + 1)
        val min = getMinDate(position)

        var i: Long = 0
        while (i <= daysDiff) {
            val calRtn = Calendar.getInstance()
            calRtn.time = min.time
            calRtn.add(Calendar.DATE, i.toInt())
            result.add(calRtn)
            i++
        }

        return result
    }

    fun getCurrentMonth(position: Int): Int {

        val cal = getCurrentMonthCalendar(position)

        // Calendar.MONTH is zero-based, so January is 0.
        return cal.get(Calendar.MONTH)
    }

    /**
     * Sets the 1st before adding months, so the result is always the 1st at midnight of the target
     * month, whatever today's day is.
     */
    fun getCurrentMonthCalendar(position: Int): Calendar {

        val shift = getShift(position)

        val calendar = getToday()

        calendar[Calendar.DAY_OF_MONTH] = calendar.getMinimum(Calendar.DAY_OF_MONTH)
        calendar.add(Calendar.MONTH, shift)

        return calendar
    }

    /**
     * Returns null until a bills list has been posted.
     */
    fun isEmpty(): Boolean? {
        return billsListLiveData.value?.isEmpty()
    }

    fun fetchBills(context: Context) {

        billsViewModelService.get(object : ServiceCaller<BillsViewModel> {

            override fun success(bills: BillsViewModel?) {
                updateBillsLiveData(bills)
            }

            // A failure only reports an event; the LiveData values keep what they held.
            override fun failure(exception: Exception) {
                val event = Event("Init_Bills_OverviewCard_getBills_Failure")
                Reporter.getInstance(context).reportEvent(event)
            }
        })
    }
}
