/*
 * Builds the data for a bar chart of credit card amounts over the last three months. getResult
 * loads bills, then bill history, and after both succeed sums, on a background thread, each credit
 * card statement amount and matching history due amount per month into map. getBarData and
 * getMonth turn that map into two index-aligned lists, delivered to the caller on the UI thread. A
 * failure from either service goes straight to the caller's failure callback.
 */
package com.intuit.bpFlow.bills.ccSummary

import android.content.Context
import com.github.mikephil.charting.data.BarEntry
import com.intuit.bpFlow.viewModel.billHistory.BillHistoryViewModel
import com.intuit.bpFlow.viewModel.billHistory.BillsHistoryViewModel
import com.intuit.bpFlow.viewModel.billHistory.BillsHistoryViewModelService
import com.intuit.bpFlow.viewModel.billHistory.SubAccountIdentifier
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.ServiceCaller
import java.util.Date
import java.util.TreeMap

class CCSummaryBuilder constructor(private val context: Context?) {

    /**
     * Month number from getTotalMonths mapped to summed amount; the TreeMap keeps keys ascending,
     * so bars come out in month order. As a field it is shared by every getResult call on this
     * instance.
     */
    private val map = TreeMap<Float, Float>()

    fun getResult(caller: ServiceCaller<CCSummaryData>) {
        BillsViewModelService.getInstance(context)[object : ServiceCaller<BillsViewModel> {
            override fun success(billViewModels: BillsViewModel) {
                BillsHistoryViewModelService.getInstance(context)[object :
                        ServiceCaller<BillsHistoryViewModel> {
                    override fun success(billsHistoryViewModel: BillsHistoryViewModel) {
                        ConcurrencyUtil.runOnBackground {
                            billViewModels.forEach { billViewModel ->
                                if (billViewModel.isCreditCard) {
                                    //Add current month CC bill
                                    addToMap(billViewModel.bill?.statementDate, billViewModel.bill?.statementAmount, map)
                                    // History is keyed by account and login reference; when no
                                    // entry matches, the history loop is skipped.
                                    val subAccountIdentifier = SubAccountIdentifier(getContentAccountRef(billViewModel), getContentLoginRef(billViewModel))

                                    (billsHistoryViewModel.billHistoryMap.get(subAccountIdentifier) as List<BillHistoryViewModel>?)?.forEach { history ->
                                        addToMap(history.bill.dueDate, history.bill.dueAmount, map)
                                    }
                                }
                            }

                            val billSummaryViewModel = CCSummaryData()
                            billSummaryViewModel.barDataList = getBarData(map)
                            billSummaryViewModel.months = getMonth(map)
                            ConcurrencyUtil.runOnUiThread { caller.success(billSummaryViewModel) }
                        }
                    }

                    override fun failure(exception: Exception) {
                        caller.failure(exception)
                    }
                }]
            }

            override fun failure(e: Exception) {
                caller.failure(e)
            }
        }]
    }

    /**
     * Skips null dates or amounts and dates outside the last three months, otherwise adds to the
     * running total, so bills of 100 and 50 in one month give one key holding 150.
     */
    private fun addToMap(date: Date?, amount: Double?, map: TreeMap<Float, Float>) {
        if (date != null && amount != null && isLast3Month(date)) {
            val month: Float = getTotalMonths(date).toFloat()
            val currentAmount: Float = map[month] ?: 0f
            map[month] = currentAmount + amount.toFloat()
        }
    }

    /**
     * Pads the month keys with -1 at both ends to line up with getBarData's empty first and last
     * bars, e.g. keys 1489 and 1490 give [-1, 1489, 1490, -1]; an empty map gives an empty list.
     */
    private fun getMonth(map: TreeMap<Float, Float>): ArrayList<Float> {
        val monthList = ArrayList<Float>()
        if (map.size != 0) {
            //Start Month
            monthList.add(-1f)
            map.forEach { entry -> monthList.add(entry.key) }
            //End Month
            monthList.add(-1f)
        }
        return monthList
    }

    /**
     * Bars sit at x = 0, 1, 2 and so on, e.g. {1489:100, 1490:50} gives (0,0), (1,100), (2,50),
     * (3,0).
     */
    private fun getBarData(map: TreeMap<Float, Float>): ArrayList<BarEntry> {
        val barDataList = ArrayList<BarEntry>()
        if (map.size != 0) {
            barDataList.add(BarEntry(0F, 0F))
            var index = 1F
            map.forEach { entry ->
                barDataList.add(BarEntry(index, entry.value))
                index++
            }
            barDataList.add(BarEntry(index, 0F))
        }
        return barDataList
    }

    /**
     * True for the current month and the two before it; a future date gives a negative difference
     * and also passes.
     */
    private fun isLast3Month(date: Date?): Boolean {
        return if (date == null) {
            false
        } else getTotalMonths(Date()) - getTotalMonths(date) <= 2
    }

    /**
     * Date.month runs 0 to 11 and Date.year counts from 1900, so March 2024 gives 2 + 12 × 124 =
     * 1490 and consecutive months differ by one even across years.
     */
    private fun getTotalMonths(date: Date): Int {
        return date.month + 12 * date.year
    }

    private fun getContentAccountRef(billViewModel: BillViewModel): String? {
        return billViewModel.bill?.contentAccountRef?.contentAccountRef
    }

    fun getContentLoginRef(billViewModel: BillViewModel): String? {
        return billViewModel.bill?.contentAccountRef?.contentLoginRef
    }
}
