/*
 * Backs a month-by-month bills carousel by turning each bills list from a BillsViewModelService
 * into LiveData for all bills, the top credit-utilization cards and bills due soon. Lists arrive
 * either pushed to the observer registered at construction or through a one-off fetchBills call,
 * and both go through updateBillsLiveData. Carousel positions count months from a start month
 * about a year back, so getTodayPosition() is the current month. getDates, getCurrentMonth and
 * getCurrentMonthCalendar turn a position into a week-aligned day grid or a month by shifting that
 * many months from today. The observer is unregistered in onCleared.
 */
package com.intuit.bpFlow.viewModel.bills.v4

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
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months

class BillsCarouselViewModel(
    application: Application,
    val billsViewModelService: BillsViewModelService
) : AndroidViewModel(application) {

    private inner class BillsViewModelObserver : Observer<BillsViewModel>() {

        override fun update(billsViewModel: BillsViewModel) {
            updateBillsLiveData(billsViewModel)
        }
    }

    val billsListLiveData = MutableLiveData<List<BillViewModel>>()

    val upcomingBillsLiveData = MutableLiveData<List<BillViewModel>>()

    val currentMonthPostion = MutableLiveData<Int>()

    val creditUtlizationLiveData = MutableLiveData<List<BillViewModel>>()

    val mItemClicked = MutableLiveData<Boolean>()

    val itemClicked: LiveData<Boolean>
        get() = mItemClicked

    /**
     * Uses setValue, so it must be called on the main thread; observers of itemClicked then see
     * true.
     */
    fun setItemClicked() {
        this.mItemClicked.value = true
    }

    internal var observer: Observer<BillsViewModel>? = null

    init {
        observer = BillsViewModelObserver()
        billsViewModelService.register(observer)
    }

    override fun onCleared() {
        billsViewModelService.unregister(observer)
        super.onCleared()
    }

    /**
     * Returns midnight of the Sunday starting the week that holds the first day of this position's
     * month; a first day on Wednesday (DAY_OF_WEEK 4) moves back 3 days.
     */
    private fun getMinDate(position: Int): Calendar {
        val shift: Int = getShift(position)
        val calendar: Calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, shift)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH))
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar[Calendar.DAY_OF_WEEK])
        return calendar
    }

    /**
     * Positive for months after the current one, negative for months before it.
     */
    private fun getShift(position: Int): Int {
        val todayPosition: Int = getTodayPosition()
        return position - todayPosition
    }


    /**
     * Counts whole months from minDate's month to the current month; this is usually 12, or 13
     * when stepping minDate back to Sunday lands in the month before.
     */
    fun getTodayPosition(): Int {
        val min = DateTime(minDate).withDayOfMonth(1)
        val today = DateTime(today).withDayOfMonth(1)
        val months: Months = Months.monthsBetween(min, today)
        return months.months
    }

    /**
     * Returns the Saturday ending the week that holds the month's last day, so with getMinDate the
     * range covers whole weeks; a last day on Tuesday (3) moves forward 4 days.
     */
    private fun getMaxDate(position: Int): Calendar {
        val shift: Int = getShift(position)
        val calendar: Calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, shift)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DAY_OF_MONTH, 7 - calendar[Calendar.DAY_OF_WEEK])
        return calendar
    }

    /**
     * Counted on local dates from a Sunday to a Saturday, so the result is one less than a
     * multiple of seven, such as 34 for a five-week grid.
     */
    private fun getMinMaxDaysDiff(position: Int): Long {
        val minDate: Calendar = getMinDate(position)
        val maxDate: Calendar = getMaxDate(position)
        val diff: Days = Days.daysBetween(DateTime(minDate).toLocalDate(), DateTime(maxDate).toLocalDate())
        return diff.days.toLong()
    }

    /**
     * Start of the week holding the first day of the month a year before today; it is built from a
     * fresh today instance, so changing it affects no other caller.
     */
    private val minDate: Calendar
        get() {
            val calendar = today
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.add(Calendar.YEAR, -1)
            calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar[Calendar.DAY_OF_WEEK])
            return calendar
        }

    private val today: Calendar
        get() {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar
        }

    /**
     * Builds one separate Calendar per day from the grid's first Sunday through its last Saturday
     * inclusive, so a difference of 34 days yields 35 entries.
     */
    fun getDates(position: Int): List<Calendar> {
        val diffInDays: Long = getMinMaxDaysDiff(position)
        val dates: MutableList<Calendar> = ArrayList((diffInDays + 1).toInt())
        val minDate: Calendar = getMinDate(position)
        //the max date is inclusive
        for (i in 0..diffInDays) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = minDate.time
            calendar.add(Calendar.DAY_OF_MONTH, i.toInt())
            dates.add(calendar)
        }
        return dates
    }



    fun getCurrentMonth(position: Int): Int {
        val currentMonthCalendar: Calendar = getCurrentMonthCalendar(position)
        return currentMonthCalendar[Calendar.MONTH]
    }

    /**
     * The day is set to the first before the months are shifted, so the result is midnight on the
     * first of this position's month.
     */
    fun getCurrentMonthCalendar(position: Int): Calendar {
        val shift: Int = getShift(position)
        val calendar: Calendar = today
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH))
        calendar.add(Calendar.MONTH, shift)
        return calendar
    }

    /**
     * postValue lets this run from the service's callback thread; credit utilization is posted
     * only when non-empty, so an earlier value stays otherwise, and a null model or list changes
     * nothing.
     */
    private fun updateBillsLiveData(billsViewModel: BillsViewModel?) {
        billsViewModel?.billsList?.let {
            billsListLiveData.postValue(it.toList())
            val creditUtlizationList = getTopUtilizedCreditCards(it)
            if (!creditUtlizationList.isNullOrEmpty())
                creditUtlizationLiveData.postValue(creditUtlizationList)

            upcomingBillsLiveData.postValue(getUpcomingBills(it))

        }
    }

    /**
     * Keeps cards that have a utilization, sorts them highest first and returns at most three; a
     * null list gives null and fewer than three gives them all.
     */
    private fun getTopUtilizedCreditCards(billViewModels: LinkedList<BillViewModel>?): List<BillViewModel>?{
        val creditBillList =
            billViewModels?.filter {
                it.creditUtilization != null
            }?.sortedWith(Comparator{ o1, o2 -> o2.creditUtilization!!.compareTo(o1.creditUtilization!!) })

        val rangeUpperLimit = if(creditBillList != null && creditBillList.size>=3){
            3
        }else{
            creditBillList?.size
        }
        val maxUtilizedCard =
            creditBillList?.subList(0, rangeUpperLimit!!)
        return  maxUtilizedCard
    }

    /**
     * Null until the first bills list has been applied, since postValue sets the value later.
     */
    val isEmpty: Boolean?
        get() = billsListLiveData.value?.isEmpty()

    /**
     * The success path shares the observer's update path; a failure only reports an event through
     * the context.
     */
    fun fetchBills(context: Context) {
        billsViewModelService.get(object : ServiceCaller<BillsViewModel?> {
            override fun success(billsViewModel: BillsViewModel?) {
                updateBillsLiveData(billsViewModel)
            }

            override fun failure(exception: Exception) {
                var event = Event("Init_Bills_OverviewCard_getBills_Failure")
                Reporter.getInstance(context).reportEvent(event)
            }
        })
    }

    /**
     * Keeps bills in the Due section whose displayDate is at most 30 whole days from now; dates
     * already past give a negative count and are kept too.
     */
    fun getUpcomingBills(bills: LinkedList<BillViewModel>?): List<BillViewModel>? {
        val today = DateTime(Date())
        return bills?.filter { bill ->
            bill.section == "Due" &&
                    bill.displayDate != null && Days.daysBetween(today, DateTime(bill.displayDate)).days <= 30
        }
    }
}
