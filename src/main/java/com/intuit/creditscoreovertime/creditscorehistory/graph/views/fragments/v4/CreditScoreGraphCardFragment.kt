/*
 * Shows a credit score history card: a line chart of up to four recent scores, the newest score,
 * and the change from the previous score. onCreateView inflates the layout and shows the spinner,
 * onViewCreated gets an activity-scoped view model, and onActivityCreated sets up the chart,
 * observes the history and starts the fetch. Each emission with data picks a branch by list size,
 * and that branch sets the shared fields delta, deltaIconId, latestDate, newestScore and the value
 * list. populate then draws from those fields. Tapping a point stores its x value and rebuilds the
 * data set so the marker icons follow the selection.
 */
package com.intuit.creditscoreovertime.creditscorehistory.graph.views.fragments.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.creditscoreovertime.common.core.CreditScoreOverTime
import com.intuit.creditscoreovertime.common.logging.logCreditScoreOverTime
import com.intuit.creditscoreovertime.components.graphcustommarker.GraphCustomMarker
import com.intuit.creditscoreovertime.creditscorehistory.graph.models.CreditScoreGraphValue
import com.intuit.creditscoreovertime.utils.CreditScoreOvertimeViewModelFactory
import com.intuit.creditscoreovertime.viewmodels.CreditScoreGraphDataLayerViewModel
import com.intuit.creditscoreovertime.viewmodels.CreditScoreGraphViewModel
import com.intuit.creditscoreovertime.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

/**
 * Acts as its own CoroutineScope so that launch runs on the main dispatcher under job, which
 * onDestroyView cancels.
 */
class CreditScoreGraphCardFragment : Fragment(), CoroutineScope {
    private var rootView: View? = null
    private var chart: LineChart? = null
    private var deltaIcon: ImageView? = null
    private var deltaTextView: TextView? = null
    private var currentScoreTextView: TextView? = null
    private var redirectContainer: View? = null
    private var loading: ProgressBar? = null
    private var errorStatus: TextView? = null
    /**
     * Holds the chart x value of the highlighted point, or -1 when nothing is selected. createData
     * compares it with each entry's list position, so it only matches when the x values are 0, 1,
     * 2 and so on.
     */
    var selectedDataPointIndex: Float = -1f
    private var eventListener: CreditScoreGraphCardFragmentEventListener? = null

    private var viewModel: CreditScoreGraphViewModel? = null

    /**
     * Placeholder until a branch copies the description of the newest point; it fills the date
     * slot of the delta text.
     */
    private var latestDate: String? = "-/-"
    private var newestScore: Float? = null
    /**
     * This list is drawn as entries and is also handed to the marker, so both must be updated
     * together.
     */
    var creditScoreGraphValueList: List<CreditScoreGraphValue> = listOf()
    /**
     * A SupervisorJob stays active after cancelChildren, so the scope can launch again when the
     * view is recreated.
     */
    private val job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    @DrawableRes
    private var deltaIconId = R.drawable.ic_credit_score_graph_delta_positive
    /**
     * Kept as a string; the value "0" keeps the delta icon and text hidden in populate.
     */
    private var delta: String = "-"

    fun setEventListener(eventListener: CreditScoreGraphCardFragmentEventListener) {
        this.eventListener = eventListener
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        rootView = View.inflate(context, R.layout.fragment_credit_score_graph_card, null)

        chart = rootView?.findViewById(R.id.line_chart)

        deltaIcon = rootView?.findViewById(R.id.delta_icon)
        deltaTextView = rootView?.findViewById(R.id.delta)
        currentScoreTextView = rootView?.findViewById(R.id.current_credit_score)
        redirectContainer = rootView?.findViewById(R.id.redirect_container)
        loading = rootView?.findViewById(R.id.progress_bar)
        errorStatus = rootView?.findViewById(R.id.error_status)

        redirectContainer?.setOnClickListener {
            this.eventListener?.clickedCreditScoreRedirect()
        }

        // The spinner stays up until the observer receives a non-null history.
        loading?.visibility = View.VISIBLE
        errorStatus?.visibility = View.GONE
        chart?.visibility = View.GONE

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so other fragments of the same activity share this instance and
        // its loaded history. The result is null if the fragment has no activity.
        viewModel = activity?.run {
            ViewModelProvider(this, CreditScoreOvertimeViewModelFactory(
                    (CreditScoreOverTime.dataRepository)
            ))[CreditScoreGraphDataLayerViewModel::class.java]
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Installs the selection listener and base offsets before any data arrives, so it needs
        // chart to be already bound in onCreateView.
        createChart()

        chart?.visibility = View.GONE
        loading?.visibility = View.VISIBLE
        errorStatus?.visibility = View.GONE
        deltaTextView?.visibility = View.GONE
        deltaIcon?.visibility = View.GONE

        // Tied to viewLifecycleOwner, so updates stop after the view is destroyed; null values are
        // ignored.
        viewModel?.creditScoresHistory?.observe(viewLifecycleOwner, Observer { value ->
            if (rootView != null && value != null) {
                creditScoreGraphValueList = value.fourMonthList
                when {
                    // An empty list shows the error text. populate still runs, so the axis falls
                    // back to 240–925 and the score shows "---" while newestScore is unset.
                    creditScoreGraphValueList.isEmpty() -> {
                        chart?.visibility = View.GONE
                        loading?.visibility = View.GONE
                        errorStatus?.visibility = View.VISIBLE
                        deltaIconId = R.drawable.ic_credit_score_graph_delta_positive
                        delta = "0"
                        CreditScoreOverTime.sandbox?.loggingDelegate?.logCreditScoreOverTime(
                                LogLevelType.info,
                                "No data to show in credit score graph",
                                "CreditScoreGraphCardFragment"
                        )
                    }
                    // Example: one score 700 with description "Mar" becomes [(0,700,"0"),
                    // (1,700,"Mar")]. Point 1 is the last one, so it gets the selected marker, and
                    // the first point's icon is blank.
                    creditScoreGraphValueList.size == 1 -> {
                        chart?.visibility = View.VISIBLE
                        loading?.visibility = View.GONE
                        errorStatus?.visibility = View.GONE
                        deltaIconId = R.drawable.ic_credit_score_graph_delta_positive
                        delta = "0"
                        latestDate = creditScoreGraphValueList[0].description
                        newestScore = creditScoreGraphValueList[0].creditScore
                        // A single score is drawn as a flat line between two points
                        creditScoreGraphValueList = listOf(
                                CreditScoreGraphValue(0f, newestScore!!, "0"),
                                CreditScoreGraphValue(1f, newestScore!!, latestDate!!)
                        )
                    }
                    // Example: scores 680, 700, 710 give deltaAmount 10, a positive icon and "10";
                    // 700 then 690 gives a negative icon and still "10". The difference is
                    // truncated, so 0.6 gives "0" and keeps the delta row hidden. Lists longer
                    // than four match no branch, so the fields keep their earlier values.
                    creditScoreGraphValueList.size in 2..4 -> {
                        chart?.visibility = View.VISIBLE
                        loading?.visibility = View.GONE
                        errorStatus?.visibility = View.GONE
                        val latestScore = creditScoreGraphValueList[creditScoreGraphValueList.size - 1].creditScore
                        val secondLatestScore = creditScoreGraphValueList[creditScoreGraphValueList.size - 2].creditScore
                        val deltaAmount = latestScore - secondLatestScore
                        deltaIconId = getCreditScoreGraphDeltaIcon(deltaAmount)
                        delta = abs(deltaAmount.toInt()).toString()
                        latestDate = creditScoreGraphValueList[creditScoreGraphValueList.size - 1].description
                        newestScore = latestScore
                    }
                }
                // Runs for every non-null emission, whichever branch was taken.
                populate()
            }
        })

        // Runs in this fragment's scope, so onDestroyView cancels it; the result reaches the view
        // through the observer above.
        launch {
            viewModel?.grabCreditScoreHistory()
        }
    }

    override fun onDestroyView() {
        // Cancels pending fetches but not job itself.
        job.cancelChildren()
        super.onDestroyView()
    }

    private fun populate() {
        // This only ever makes the delta row visible. A later emission with delta "0" leaves it as
        // it was.
        if (delta != "0") {
            deltaTextView?.visibility = View.VISIBLE
            deltaIcon?.visibility = View.VISIBLE
            deltaIcon?.setImageResource(deltaIconId)
            deltaTextView?.text = context?.getString(R.string.delta_text, delta, latestDate)
        }
        // The score is truncated to an integer, so 712.8 shows as 712.
        currentScoreTextView?.text = newestScore?.toInt()?.toString() ?: "---"
        setAxisSettings(creditScoreGraphValueList)
        // The selection is set before createData so the newest point gets the selected icon.
        // highlightValue passes false, so the selection listener is not called and createData does
        // not run twice.
        selectedDataPointIndex = creditScoreGraphValueList.getOrNull(
                creditScoreGraphValueList.size - 1
        )?.index ?: -1f
        createData(creditScoreGraphValueList)
        creditScoreGraphValueList.getOrNull(creditScoreGraphValueList.size - 1)?.let {
            chart?.highlightValue(it.index, 0, false)
        }
        beginAnimation()
    }

    private fun beginAnimation() {
        // A 250 ms linear reveal from left to right, repeated on every populate.
        chart?.animateX(250, Easing.EasingOption.Linear)
    }

    @DrawableRes
    private fun getCreditScoreGraphDeltaIcon(delta: Float): Int {
        // Zero change uses the positive icon, although populate hides it when delta is "0".
        return when {
            delta > 0 -> R.drawable.ic_credit_score_graph_delta_positive
            delta < 0 -> R.drawable.ic_credit_score_graph_delta_negative
            else -> R.drawable.ic_credit_score_graph_delta_positive
        }
    }

    /**
     * Each value becomes an Entry with x = index and y = creditScore, then the styled data set
     * replaces the chart data.
     */
    fun createData(creditScoreList: List<CreditScoreGraphValue>?) {
        val entriesForDataSet: ArrayList<Entry> = ArrayList()

        creditScoreList?.let {
            it.indices.forEach { i ->
                val currentElement = creditScoreList.getOrNull(i)
                currentElement?.let { entry ->
                    entriesForDataSet.add(Entry(entry.index, entry.creditScore))
                }
            }

            // Pads the right side more when there are fewer points: 4 points give 100, 3 give 150,
            // 2 give 200. This replaces the right offset set in createChart.
            chart?.extraRightOffset = 100f + (4 - creditScoreList.size) * 50
        }

        val dataSets: ArrayList<LineDataSet> = ArrayList()
        val creditScoreDataSet = LineDataSet(entriesForDataSet, "Credit Score Data")
        creditScoreDataSet.setDrawIcons(true)
        creditScoreDataSet.setDrawValues(false)
        creditScoreDataSet.setDrawCircles(false)
        creditScoreDataSet.setDrawVerticalHighlightIndicator(false)
        creditScoreDataSet.setDrawHorizontalHighlightIndicator(false)
        context?.let {
            creditScoreDataSet.color = ContextCompat.getColor(it, R.color.cs_overtime_teal2)
        }
        creditScoreDataSet.lineWidth = 10f
        context?.let { context ->
            if (creditScoreList != null) {
                // Uses the list position to look up each entry, which assumes one entry per list
                // item. Position 0 gets a blank icon, so the first point never shows a marker.
                creditScoreList.indices.forEach { index ->
                    creditScoreDataSet.getEntryForIndex(index)
                            .icon = when {
                        index == 0 -> ContextCompat.getDrawable(context, R.drawable.blank)
                        index.toFloat() == selectedDataPointIndex -> ContextCompat.getDrawable(context, R.drawable.credit_score_graph_selected_marker)
                        else -> ContextCompat.getDrawable(context, R.drawable.credit_score_graph_unselected_marker)
                    }
                }

                // Taps are ignored while the first point is the selection in a multi-point list.
                // The two-point single-score list keeps highlighting because point 1 is selected.
                creditScoreDataSet.isHighlightEnabled = !(selectedDataPointIndex == 0f && creditScoreList.size > 1)
            }
        }
        dataSets.add(creditScoreDataSet)

        chart?.data = LineData(dataSets)
        // Rebuilt on every createData so the marker always holds the current value list.
        setMarker()
    }

    private fun setMarker() {
        // Without an activity the chart keeps its previous marker.
        val activity = this.activity ?: return
        val creditScoreGraphValueListCopy = creditScoreGraphValueList
        chart?.apply {
            val mv = GraphCustomMarker(creditScoreGraphValueListCopy, R.drawable.credit_score_graph_card_tooltip_with_shadow, activity.baseContext, R.layout.credit_score_graph_card_marker)
            marker = mv
        }
    }

    private fun createChart() {
        chart?.let { chart ->
            chart.setTouchEnabled(true)
            // A tap within 30 dp of a point highlights it; dragging and zooming never change the
            // highlight.
            chart.maxHighlightDistance = 30f
            chart.isHighlightPerTapEnabled = true
            chart.isHighlightPerDragEnabled = false
            chart.setPinchZoom(false)
            chart.isDoubleTapToZoomEnabled = false
            val legend = chart.legend
            legend.isEnabled = false
            // Turns off the chart's description label.
            val rightAxis = chart.description
            rightAxis.isEnabled = false
            // The offsets are left -40, top 130, right 100 and bottom 30. The top space leaves
            // room for the marker tooltip above points.
            chart.setExtraOffsets(-40f, 130f, 100f, 30f)
            chart.invalidate()

            chart.onChartValueSelectedListener = object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // h.x is the tapped entry's x value. Rebuilding the data moves the selected
                    // icon, and notifyDataSetChanged with invalidate redraws the chart.
                    selectedDataPointIndex = h?.x ?: -1f
                    createData(creditScoreGraphValueList)
                    chart.notifyDataSetChanged()
                    chart.invalidate()
                }

                override fun onNothingSelected() {
                    // Deselecting rebuilds the data so that every point after the first shows the
                    // unselected icon.
                    selectedDataPointIndex = -1f
                    createData(creditScoreGraphValueList)
                    chart.notifyDataSetChanged()
                    chart.invalidate()
                }
            }
        }
    }

    private fun calculateYAxisMinMax(list: List<CreditScoreGraphValue>): Pair<Float?, Float?> {
        // Both bounds are null for an empty list, which setAxisSettings turns into the 300 and 850
        // fallbacks.
        val yMin = list.minByOrNull { it.creditScore }?.creditScore
        val yMax = list.maxByOrNull { it.creditScore }?.creditScore
        return Pair(yMin, yMax)
    }

    private fun setAxisSettings(list: List<CreditScoreGraphValue>) {
        val (yMin, yMax) = calculateYAxisMinMax(list)

        // The x axis is fully hidden; only the left axis draws labels.
        chart?.xAxis?.let { xAxis ->
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.setDrawLabels(false)
            xAxis.setDrawAxisLine(false)
        }

        chart?.axisLeft?.let { leftAxis ->
            leftAxis.setDrawGridLines(false)
            leftAxis.setDrawLabels(true)
            leftAxis.textSize = 14f
            context?.let {
                leftAxis.textColor = ContextCompat.getColor(it, R.color.white)
            }
            leftAxis.setDrawAxisLine(false)
            // Example: scores from 680 to 710 give a left axis from 620 to 785. The extra space
            // above leaves room for the tooltip.
            leftAxis.axisMinimum = (yMin ?: 300f) - 60
            leftAxis.axisMaximum = (yMax ?: 850f) + 75
        }

        chart?.axisRight?.let { rightAxis ->
            rightAxis.setDrawGridLines(false)
            rightAxis.setDrawLabels(false)
            rightAxis.setDrawAxisLine(false)
        }
    }

    companion object
}
