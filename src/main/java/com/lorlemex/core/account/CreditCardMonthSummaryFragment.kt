/*
 * Shows a monthly credit card bar chart in a card that starts in a loading state. When the
 * activity is created, the loader is shown and a summary is built asynchronously. On success the
 * loader gives way to the content, and when bar entries exist the chart is configured through
 * setData. While the fragment is resumed it observes the bills view model, and each update
 * rebuilds the summary and redraws the chart. Bar values use AmountValueFormatter and x-axis
 * labels use MonthAxisFormatter over the returned month list.
 */
package com.lorlemex.core.account

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.intuit.bpFlow.bills.ccSummary.CCSummaryBuilder
import com.intuit.bpFlow.bills.ccSummary.CCSummaryData
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.service.Observer
import com.intuit.service.ServiceCaller
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseFragment
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class CreditCardMonthSummaryFragment : MintBaseFragment() {
    val months: HashSet<Float> = HashSet()
    /**
     * Registered only between onResume and onPause, so bill changes redraw the chart only while
     * the fragment is in the foreground.
     */
    private var billsObserver: Observer<BillsViewModel> = object : Observer<BillsViewModel>() {
        override fun update(billsViewModel: BillsViewModel) {
            updateChart()
        }
    }

    private fun updateChart() {
        // Skipped when the fragment has no activity, because the summary builder is constructed
        // from it; the views then keep their current visibility.
        if (activity != null) {
            CCSummaryBuilder(activity).getResult(object : ServiceCaller<CCSummaryData> {
                override fun success(data: CCSummaryData) {
                    getLoadingDialog().visibility = View.GONE
                    getCardContent().visibility = View.VISIBLE
                    val barEntries  = data.barDataList
                    // Null or empty entries leave the chart unconfigured; setData reads the first
                    // and last entry, so it relies on this check.
                    if(!barEntries.isNullOrEmpty()) {
                        setData(data.months, data.barDataList)
                    }
                }

                // The loader is hidden on failure too, so the content area shows whatever chart
                // state it already had while the failure is reported as an event.
                override fun failure(exception: Exception?) {
                    getLoadingDialog().visibility = View.GONE
                    getCardContent().visibility = View.VISIBLE
                    val event = Event("Init_ccSummary_OverviewCard_getBills_Failure")
                    Reporter.getInstance(context).reportEvent(event)
                }
            });
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.summary_cc, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getLoadingDialog().visibility = View.VISIBLE
        getCardContent().visibility = View.GONE
        // This is the first fetch; later refreshes come from billsObserver once onResume registers
        // it.
        updateChart()
    }


    override fun onResume() {
        super.onResume()
        BillsViewModelService.getInstance(activity).register(billsObserver)
    }

    override fun onPause() {
        super.onPause()
        BillsViewModelService.getInstance(activity).unregister(billsObserver)
    }

    private fun setData(months:ArrayList<Float>?, barDataList: ArrayList<BarEntry>?) {
        val chartView = getChartView()
        val set : BarDataSet = BarDataSet(barDataList, "")
        set.color = Color.BLUE
        set.setDrawValues(true)
        set.valueTextSize = 12f
        set.valueFormatter = AmountValueFormatter
        // Every bar gets the same green, with one color added per index counted down from the
        // entry count to zero.
        set.setColors(getColors(barDataList!!.size))
        chartView.setTouchEnabled(false)
        chartView.setDrawGridBackground(false)
        //show label inside the graph
        val description: Description = chartView.description
        description.setEnabled(false)
        chartView.setDrawBorders(false);
        val xAxis: XAxis = chartView.xAxis;
        // vertical grid lines
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // Forcing the count to the number of entries places one label per bar when entries are
        // evenly spaced; with x from 0 to 5 there are six labels, at 0 through 5.
        xAxis.setLabelCount(barDataList.size, true)
        xAxis.axisMinimum = barDataList[0]!!.getX()
        xAxis.axisMaximum = barDataList[barDataList.size - 1]!!.getX()
        // MonthAxisFormatter truncates each axis value to an integer and uses it as an index into
        // months, so entry x values must be valid positions in that list.
        xAxis.valueFormatter = MonthAxisFormatter(months)
        xAxis.textColor = Color.parseColor("#909090")
        val axisLeft: YAxis = chartView.axisLeft
        axisLeft.setEnabled(true)
        chartView.axisLeft.setDrawAxisLine(false)
        chartView.axisLeft.setDrawGridLines(true)
        chartView.axisLeft.setDrawLabels(false)
        chartView.axisLeft.setGridColor(Color.parseColor("#dcdcdc"))
        val yAxisRight: YAxis = chartView.axisRight
        yAxisRight.setEnabled(false)
        chartView.axisRight.setDrawAxisLine(false)
        chartView.axisRight.setDrawGridLines(false)
        chartView.xAxis.setDrawLabels(true)
        val yAxis: YAxis = chartView.axisLeft
        // Left-axis labels are hidden above, so this count only spaces the horizontal grid lines.
        yAxis.setLabelCount(8, false)
        // force to have labels outside the graph
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        // Pinning the minimum at zero makes bar heights proportional to the amounts rather than
        // relative to the smallest one.
        yAxis.axisMinimum = 0f
        val legend: Legend = chartView.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.setDrawInside(false)
        legend.isEnabled = false;
        val axisRight: YAxis = chartView.axisRight
        axisRight.setEnabled(false)
        chartView.setTouchEnabled(false)
        chartView.data = BarData(set)
        val barData = chartView.data
        // Width is measured in x-axis units, so with entries one unit apart each bar fills 0.3 of
        // its slot.
        barData.barWidth = 0.3f
        chartView.invalidate()
    }

    private fun getColors(numberOfLabels: Int): MutableList<Int> {
        val colorsList = ArrayList<Int>()
        var i = numberOfLabels
        while (i >= 0) {
            colorsList.add(Color.parseColor("#0AC775"))
            i--
        }
        return colorsList
    }

    private fun getChartView() : BarChart {
        // These lookups cast to non-null view types, so an absent view or one of another type
        // throws instead of returning null.
        return findViewById(R.id.mountly_summary_cc) as BarChart
    }
    private fun getLoadingDialog() : LinearLayout {
        return findViewById(R.id.mountly_summary_loadingProgress) as LinearLayout
    }

    private fun getCardContent() : LinearLayout {
        return  findViewById(R.id.mountly_summary_content) as LinearLayout
    }
}
