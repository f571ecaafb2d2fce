/*
 * Shows how one recurring bill has grown, using a CrawlingBillData taken from the fragment
 * arguments. onActivityCreated sets up the chart, then fills in the message and the increase
 * amount, then plots every third transaction on a line chart. While it builds the chart entries it
 * fills the months set, and the x-axis formatter reads that set to decide which labels get text.
 * The dismiss and feedback buttons write flags to StickyPreferences, report events, and either
 * send a dismissal broadcast or show a thank-you dialog. toggleFeedback reads the feedback flag to
 * show or hide the feedback row.
 */
package com.lorlemex.core.account

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.intuit.bpFlow.bills.ml.crawlingBills.CrawlingBillData
import com.intuit.bpFlow.bills.ml.crawlingBills.CrawlingBillDetector
import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseFragment
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import java.text.DateFormatSymbols
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Locale

class CrawlingBillFragment: MintBaseFragment() {

    /**
     * Holds the x values that received a chart entry. The axis formatter returns an empty label
     * for any x value not in this set. It is cleared before each rebuild, so labels from earlier
     * data do not carry over.
     */
    val months = HashSet<Float>()

    companion object {
        val CRAWLING_BILL_DATA = "CRAWLING_BILL_DATA"
        val BILLS_CAROUSEL_FEEDBACK_GIVEN = "BILLS_CAROUSEL_FEEDBACK_GIVEN"
        val BILLS_CAROUSEL_DISMISSED_BROADCAST = "BILLS_CAROUSEL_DISMISSED_BROADCAST"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.crawling_bill, container, false)
        val loadingProgress = view.findViewById<LinearLayout>(R.id.loadingProgress)
        // The progress indicator stays visible until onActivityCreated has set the chart data and
        // hides it again.
        loadingProgress.visibility = View.VISIBLE
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val chart = chartView
        chart.setTouchEnabled(false)
        chart.setDrawGridBackground(false)
        val description = chart.getDescription()
        description.setEnabled(false)
        chart.setDrawBorders(false)
        // The left axis is enabled only for its horizontal grid lines, with no labels. The right
        // axis is turned off completely.
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisLeft().setDrawAxisLine(false)
        chart.getAxisLeft().setDrawGridLines(true)
        chart.getAxisLeft().setDrawLabels(false)
        chart.getAxisRight().setEnabled(false);
        chart.getAxisRight().setDrawAxisLine(false)
        chart.getAxisRight().setDrawGridLines(false)
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawLabels(true);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Passing true forces exactly five evenly spaced labels, so a label can fall between
        // plotted months; the formatter blanks those.
        chart.getXAxis().setLabelCount(5, true);
        chart.getXAxis().setValueFormatter(object: IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // The value is floored before the lookup, so 1442.4 matches the stored 1442. The
                // month index comes from value % 12, which works because x is month + year * 12.
                // For example, month 2 of year 120 gives 1442, and 1442 % 12 = 2 selects the third
                // month name, shortened to three letters and uppercased.
                return if (!months.contains(Math.floor(value.toDouble()).toFloat())) "" else DateFormatSymbols().getMonths()[(value % 12).toInt()].take(3).toUpperCase()
            }
        })
        val legend: Legend = chart.getLegend()
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        legend.setOrientation(Legend.LegendOrientation.VERTICAL)
        legend.setDrawInside(false)
        legend.setEnabled(false)
        // Uses !!, so creating the fragment without arguments throws here. A missing key makes the
        // cast fail.
        val crawlingBillData = arguments!!.getSerializable(CRAWLING_BILL_DATA) as CrawlingBillData;
        (findViewById(R.id.crawling_bill_message) as TextView).text = getMessage(crawlingBillData)
        val delta = crawlingBillData.increment
        (findViewById(R.id.crawling_bill_amount) as TextView).text = BillRenderUtils.formatAmount(delta, "$")
        val values = ArrayList<Entry>()
        months.clear()
        for ((index, transaction) in crawlingBillData.list.withIndex()) {
            // Only indices 0, 3, 6 and so on are plotted. The sign of each amount is flipped
            // before it becomes the y value.
            if (index % 3 == 0) {
                // x value is a month index counted from January 1900
                val monthDate = transaction.date.month.toFloat() + transaction.date.year * 12
                months.add(monthDate)
                values.add(Entry(monthDate, -transaction.amount.toFloat()))
            }
        }
        setChartData(values)
        findViewById(R.id.loadingProgress).visibility = View.GONE;
        // Dismissing sets the dismissed flag and reports an event. It then broadcasts an intent
        // whose category is the package name, so a receiver must match both the action and that
        // category. If the fragment is detached, the broadcast is skipped.
        findViewById(R.id.crawling_bill_dismiss).setOnClickListener {
            StickyPreferences.getInstance(activity).put(CrawlingBillDetector.BILLS_CAROUSEL_DISMISSED, true)
            Reporter.getInstance(activity).reportEvent(Event("crawling bills/dismiss"))
            activity?.let {
                it.sendBroadcast(Intent(BILLS_CAROUSEL_DISMISSED_BROADCAST).addCategory(activity?.packageName));
            }
        }
        // "Useful" records only that feedback was given; it does not dismiss the carousel.
        findViewById(R.id.crawling_bill_useful).setOnClickListener {
            StickyPreferences.getInstance(activity).put(BILLS_CAROUSEL_FEEDBACK_GIVEN, true)
            Reporter.getInstance(activity).reportEvent(Event("crawling bills/useful"))
            showFeedback()
        }
        // "Not useful" sets both the feedback flag and the dismissed flag.
        findViewById(R.id.crawling_bill_not_useful).setOnClickListener {
            StickyPreferences.getInstance(activity).put(BILLS_CAROUSEL_FEEDBACK_GIVEN, true)
            StickyPreferences.getInstance(activity).put(CrawlingBillDetector.BILLS_CAROUSEL_DISMISSED, true)
            Reporter.getInstance(activity).reportEvent(Event("crawling bills/not useful"))
            showFeedback()
        }
        toggleFeedback()
    }

    override fun onResume() {
        super.onResume()
        // Uses safe calls, unlike onActivityCreated, so missing arguments report a null biller
        // instead of throwing.
        val crawlingBillData = arguments?.getSerializable(CRAWLING_BILL_DATA) as CrawlingBillData?
        Reporter.getInstance(activity).reportEvent(Event("crawling bills/view").addProp("biller", crawlingBillData?.description))
    }

    private fun toggleFeedback() {
        val feedbackGiven = StickyPreferences.getInstance(activity).getBoolean(BILLS_CAROUSEL_FEEDBACK_GIVEN)
        findViewById(R.id.crawling_bill_feedback).visibility = if (feedbackGiven) View.GONE else View.VISIBLE;
    }

    private fun showFeedback() {
        // The feedback row is hidden only when OK is pressed, because toggleFeedback runs inside
        // the positive button handler rather than when the flag is written.
        AlertDialog.Builder(activity)
                .setTitle("Thank you!")
                .setMessage("Your feedback is helping us make bills in Mint better!")
                .setPositiveButton(R.string.ok) { dialog: DialogInterface?, _: Int ->
                    toggleFeedback()
                    dialog?.dismiss()
                }
                .show();
    }

    fun getMessage(crawlingBillData: CrawlingBillData): String? {
        val text = "Since {0}, your {1} bill has increased by:"
        val increment = crawlingBillData.description
        // Treats the first list element as the start date. An empty list throws here. A result
        // looks like "Since Mar 5, your Electric bill has increased by:".
        val minDate = crawlingBillData.list[0].date
        return MessageFormat.format(text, SimpleDateFormat("MMM d", Locale.US).format(minDate), increment)
    }

    /**
     * Looks the view up on every access instead of caching it.
     */
    private val chartView: LineChart
        get() = findViewById(R.id.crawling_bill_chart) as LineChart

    private fun setChartData(values: ArrayList<Entry>) {
        val chart = chartView
        val dataSets = ArrayList<ILineDataSet>()
        val set1 = LineDataSet(values, "DataSet")
        set1.lineWidth = 1.5f
        set1.circleRadius = 4f
        set1.circleHoleRadius = 2.5f
        @ColorInt val color = resources.getColor(R.color.green)
        set1.color = color
        set1.setCircleColor(color)
        set1.valueTextSize = 13f
        // Point labels are formatted as whole-dollar amounts.
        set1.valueFormatter = object:  IValueFormatter {
            override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                return BillRenderUtils.formatAmountAsInteger(value.toDouble(), "$")
            }
        }
        dataSets.add(set1)
        val data = LineData(dataSets)
        chart.setData(data)
        // Forces a redraw so the newly set data appears.
        chart.invalidate()
    }

    override fun getSegmentTrackingName(): String {
        return "all_bills"
    }

}
