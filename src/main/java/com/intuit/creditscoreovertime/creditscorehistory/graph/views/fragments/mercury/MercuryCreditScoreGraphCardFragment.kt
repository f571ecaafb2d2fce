/*
 * Shows a card with a line chart of up to four recent credit scores, the latest score, and the
 * change from the previous score. Scores come from an activity-scoped view model whose LiveData
 * this fragment observes. Each emission is reduced into shared fields: the point list, the change
 * text, the change icon, the latest date and the latest score. populate() then pushes those fields
 * into the views and the chart in a fixed order. Taps on points only change selectedDataPointIndex
 * and rebuild the chart data, so the point icons follow the selection.
 */
package com.intuit.creditscoreovertime.creditscorehistory.graph.views.fragments.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.creditscoreovertime.R
import com.intuit.creditscoreovertime.common.core.CreditScoreOverTime
import com.intuit.creditscoreovertime.common.logging.logCreditScoreOverTime
import com.intuit.creditscoreovertime.components.graphcustommarker.GraphCustomMarker
import com.intuit.creditscoreovertime.creditscorehistory.graph.models.CreditScoreGraphValue
import com.intuit.creditscoreovertime.utils.CreditScoreOvertimeViewModelFactory
import com.intuit.creditscoreovertime.viewmodels.CreditScoreGraphDataLayerViewModel
import com.intuit.creditscoreovertime.viewmodels.CreditScoreGraphViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Acts as its own coroutine scope on the main thread, so the fetch launched in onActivityCreated
 * runs there and is cancelled with the view.
 */
class MercuryCreditScoreGraphCardFragment : Fragment(), CoroutineScope {

    /**
     * Receives redirect clicks. While it is null, taps on the redirect container do nothing.
     */
    private var eventListener: MercuryCreditScoreGraphCardFragmentEventListener? = null
    fun setEventListener(eventListener: MercuryCreditScoreGraphCardFragmentEventListener) {
        this.eventListener = eventListener
    }

    private var rootView: View? = null

    /**
     * A SupervisorJob, so one failed child does not cancel the others. onDestroyView cancels only
     * its children, which keeps it usable if the view is created again.
     */
    private val job: CompletableJob = SupervisorJob()

    /**
     * Holds the absolute change as text. The value "0" means no change row is shown, and
     * populate() checks for exactly that string.
     */
    private var delta: String = "-"
    private var latestDate: String = "-/-"
    /**
     * Stays null until the observer receives at least one score. While null, the score text shows
     * "---".
     */
    private var newestScore: Float? = null
    @DrawableRes
    private var deltaIconId = R.drawable.ic_credit_score_graph_delta_positive_mercury
    /**
     * Holds the points actually drawn. With a single score it is replaced by a two-point list, so
     * its size can differ from the data received.
     */
    var creditScoreGraphValueList: List<CreditScoreGraphValue> = listOf()
    private var loading: ProgressBar? = null
    private var errorStatus: TextView? = null
    private var viewModel: CreditScoreGraphViewModel? = null
    private var redirectContainer: View? = null

    private var chart: LineChart? = null
    private var deltaIcon: ImageView? = null
    private var deltaTextView: TextView? = null
    private var currentScoreTextView: TextView? = null
    /**
     * Holds the x value of the selected point, or -1 for none. createData compares it against list
     * positions to choose each point's icon.
     */
    var selectedDataPointIndex = -1.0f

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so no layout params come from the container.
        rootView = View.inflate(context, R.layout.fragment_credit_score_graph_card_mercury, null)
        chart = rootView?.findViewById(R.id.line_chart)
        deltaIcon = rootView?.findViewById(R.id.delta_icon)
        deltaTextView = rootView?.findViewById(R.id.delta)
        currentScoreTextView = rootView?.findViewById(R.id.current_credit_score)
        redirectContainer = rootView?.findViewById(R.id.redirect_container)
        loading = rootView?.findViewById(R.id.progress_bar)
        errorStatus = rootView?.findViewById(R.id.error_status)
        redirectContainer?.setOnClickListener {
            eventListener?.clickedCreditScoreRedirect()
        }

        // Starts in the loading state. The chart stays hidden until the observer chooses a state.
        loading?.visibility = View.VISIBLE
        errorStatus?.visibility = View.GONE
        chart?.visibility = View.GONE


        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is obtained from the activity's store, so other fragments in the same
        // activity get the same instance. If there is no activity it stays null, and the observe
        // and fetch calls later become no-ops.
        viewModel =
            activity?.let {
                ViewModelProvider(
                    it,
                    CreditScoreOvertimeViewModelFactory(dataRepository = CreditScoreOverTime.dataRepository)
                ).get(CreditScoreGraphDataLayerViewModel::class.java)

            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        createChart()
        chart?.visibility = View.GONE
        loading?.visibility = View.VISIBLE
        errorStatus?.visibility = View.GONE
        deltaTextView?.visibility = View.GONE
        deltaIcon?.visibility = View.GONE

        // Bound to the view lifecycle, so emissions stop after onDestroyView and the nullable view
        // fields are never touched then.
        viewModel?.creditScoresHistory?.observe(viewLifecycleOwner, Observer { creditScoreData ->
            if (rootView != null) {

                if (creditScoreData != null) {
                    // Only fourMonthList is used. Its size decides which of the branches below
                    // runs.
                    creditScoreGraphValueList = creditScoreData.fourMonthList
                    when {
                        // An empty list shows the error text instead of the chart. The axes fall
                        // back to their defaults, because calculateYAxisMinMax returns nulls.
                        creditScoreGraphValueList.isEmpty() -> {
                            chart?.visibility = View.GONE
                            loading?.visibility = View.GONE
                            errorStatus?.visibility = View.VISIBLE
                            deltaIconId = R.drawable.ic_credit_score_graph_delta_positive_mercury
                            delta = "0"
                            CreditScoreOverTime.sandbox?.loggingDelegate?.logCreditScoreOverTime(
                                LogLevelType.info,
                                "No data to show in credit score graph",
                                "CreditScoreGraphCardFragment"
                            )
                        }
                        // With one score there is no previous value, so the change is "0" and the
                        // change row stays hidden.
                        creditScoreGraphValueList.size == 1 -> {
                            chart?.visibility = View.VISIBLE
                            loading?.visibility = View.GONE
                            errorStatus?.visibility = View.GONE
                            deltaIconId = R.drawable.ic_credit_score_graph_delta_positive_mercury
                            delta = "0"
                            latestDate =
                                creditScoreGraphValueList[0].description
                            newestScore = creditScoreGraphValueList[0].creditScore
                            // A single score is drawn as a flat line from a placeholder point at index 0
                            val astsFaux =
                                CreditScoreGraphValue(
                                    0f,
                                    newestScore!!,
                                    "0"
                                )

                            val astsReal =
                                CreditScoreGraphValue(
                                    1f,
                                    newestScore!!,
                                    latestDate
                                )
                            // For example, a single score of 700 described as "May" becomes two
                            // points: (0, 700) labelled "0" and (1, 700) labelled "May". Point 0
                            // gets a blank icon in createData.
                            creditScoreGraphValueList = listOf(astsFaux, astsReal)
                        }
                        else ->
                            when (creditScoreGraphValueList.size) {
                                in 2..4 -> {
                                    chart?.visibility = View.VISIBLE
                                    loading?.visibility = View.GONE
                                    errorStatus?.visibility = View.GONE
                                    // Only the last two entries are compared. For example, 700
                                    // followed by 712 gives a difference of 12, while 700 followed
                                    // by 690 gives -10.
                                    val latestCreditScore = creditScoreGraphValueList[creditScoreGraphValueList.size - 1].creditScore
                                    val previousCreditScore = creditScoreGraphValueList[creditScoreGraphValueList.size - 2].creditScore
                                    val difference = latestCreditScore - previousCreditScore

                                    deltaIconId = getCreditScoreGraphDeltaIcon(difference)
                                    // The difference is truncated to an Int before abs, so -10.6
                                    // becomes "10". A difference under 1 in size becomes "0",
                                    // which hides the change row.
                                    delta = abs(difference.toInt()).toString()
                                    latestDate =
                                        creditScoreGraphValueList[creditScoreGraphValueList.size - 1].description
                                    newestScore = latestCreditScore
                                }
                            }
                    }
                    // Lists of more than four scores match no branch above. They still reach
                    // populate() with the fields from the previous emission.
                    populate()

                }

            }
        })

        // Runs on the main dispatcher and is cancelled through job in onDestroyView. The result
        // arrives through the observer above, not through this call.
        launch {
            viewModel?.grabCreditScoreHistory()
        }
    }

    private fun populate() {

        // The change row is only made visible here. onActivityCreated starts it as GONE.
        if (delta != "0") {
            deltaTextView?.visibility = View.VISIBLE
            deltaIcon?.visibility = View.VISIBLE
            deltaIcon?.setImageResource(deltaIconId)
            deltaTextView?.text = context?.getString(R.string.delta_text, delta, latestDate)
        }
        currentScoreTextView?.text = newestScore?.toInt()?.toString() ?: "---"


        // The axes are set before the data, so the y range fits the list about to be drawn.
        setAxisSettings(creditScoreGraphValueList)

        // The newest point is selected by default. This must happen before createData, which reads
        // it to pick the selected marker icon.
        selectedDataPointIndex = creditScoreGraphValueList.getOrNull(creditScoreGraphValueList.size - 1)?.index ?: -1.0f

        createData(creditScoreGraphValueList)

        // The highlight is applied after chart.data is set, because a highlight needs data to
        // refer to. The final false keeps the selection listener from firing and rebuilding the
        // data again.
        creditScoreGraphValueList.getOrNull(creditScoreGraphValueList.size - 1)?.also { latestData ->
            chart?.highlightValue(latestData.index, 0, false)
        }

        // The animation draws the line from left to right over 250 ms.
        beginAnimation()
    }

    private fun beginAnimation(){
        chart?.animateX(250, Easing.EasingOption.Linear)
    }

    /**
     * A zero change uses the positive icon, the same as a rise.
     */
    @DrawableRes
    private fun getCreditScoreGraphDeltaIcon(delta: Float): Int {
        return when {
            delta > 0 -> R.drawable.ic_credit_score_graph_delta_positive_mercury
            delta < 0 -> R.drawable.ic_credit_score_graph_delta_negative_mercury
            else -> R.drawable.ic_credit_score_graph_delta_positive_mercury
        }
    }

    /**
     * Rebuilds the whole data set each time it is called. The selection listener calls it on every
     * tap, so it must stay cheap and free of side effects beyond the chart.
     */
    fun createData(creditScoreList: List<CreditScoreGraphValue>?) {
        val values: ArrayList<Entry> = ArrayList()
        // The right offset depends on the list size. For example, 4 points give 100 + 0 × 50 =
        // 100, and 2 points give 100 + 2 × 50 = 200. A null list leaves the offset set by
        // createChart.
        if (creditScoreList != null) {
            var i = 0
            val numberOfChildren = creditScoreList.size

            while (i < numberOfChildren) {
                val creditScoreChild = creditScoreList.getOrNull(i)
                if (creditScoreChild != null) {
                    values.add(
                        Entry(
                            creditScoreChild.index,
                            creditScoreChild.creditScore
                        )
                    )
                }
                i++
            }
            // Fewer points leave more room on the right of the chart
            chart?.extraRightOffset = 100f + (4 - creditScoreList.size) * 50f
        }

        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        val set1: LineDataSet
        // Values and circles are hidden, so the line and the per-entry icons set below are the
        // only point visuals.
        set1 = LineDataSet(values, "Credit Score Data")
        set1.setDrawIcons(true)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setDrawVerticalHighlightIndicator(false)
        set1.setDrawHorizontalHighlightIndicator(false)
        context?.also {
            set1.setColor(
                getColor(
                    it,
                    R.color.cs_overtime_mercury_green3
                )
            )
        }
        set1.lineWidth = 10f

        context?.let { ctx ->

            if (creditScoreList != null) {
                // The first point never shows a marker
                creditScoreList.indices.forEach { i ->
                    set1.getEntryForIndex(i).icon = when {
                        // The index i is a list position used both to fetch the entry and to
                        // compare with the selected x value. This matches only when each point's
                        // index equals its position, as in the two-point list built for a single
                        // score.
                        i == 0 -> getDrawable(ctx, R.drawable.blank)
                        i.toFloat() == selectedDataPointIndex -> getDrawable(ctx, R.drawable.credit_score_graph_selected_marker_mercury)
                        else -> getDrawable(ctx, R.drawable.credit_score_graph_unselected_marker_mercury)
                    }
                }

                // Highlighting is turned off when the selected x is 0 and there are several
                // points, because point 0 never shows a marker.
                set1.isHighlightEnabled = !(selectedDataPointIndex == 0f && creditScoreList.size > 1)
            }
        }

        dataSets.add(set1)

        // Replacing chart.data drops the previous data set. The callers then redraw through
        // notifyDataSetChanged or animation.
        chart?.data = LineData(dataSets)

        // The marker is rebuilt on each call, so it always gets the current
        // creditScoreGraphValueList.
        setMarker()
    }

    private fun setMarker() {
        activity?.let { activity ->
            chart?.let { chart ->
                val markerView = GraphCustomMarker(
                    creditScoreGraphValueList,
                    R.drawable.credit_score_graph_card_tooltip_mercury,
                    activity.baseContext,
                    R.layout.credit_score_graph_card_marker
                )
                // The marker is created only while both an activity and a chart exist.
                chart.marker = markerView
            }
        }
    }

    /**
     * Sets up touch and chart appearance once, before any data arrives. It runs after onCreateView
     * has assigned chart.
     */
    private fun createChart() {
        chart?.also { chart ->

            chart.isTouchEnabled = true
            // A tap is accepted within 30 units of a point. Highlighting is by tap only, since
            // drag is off.
            chart.maxHighlightDistance = 30f
            chart.isHighlightPerTapEnabled = true
            chart.isHighlightPerDragEnabled = false
            chart.setPinchZoom(false)
            chart.isDoubleTapToZoomEnabled = false
            chart.legend.isEnabled = false
            chart.description.isEnabled = false

            // Sets offsets in the order left, top, right, bottom. createData later replaces the
            // right offset based on the number of points.
            chart.setExtraOffsets(-40f, 130f, 100f, 30f)
            chart.invalidate()


            chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

                // Taps on a point only record its x value and redraw. The icons change because
                // createData reads selectedDataPointIndex again.
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    selectedDataPointIndex = h?.x ?: -1f
                    createData(creditScoreGraphValueList)
                    chart.notifyDataSetChanged()
                    chart.invalidate()
                }

                // Clearing the selection sets the index to -1, which matches no position, so every
                // point except the first gets the unselected icon.
                override fun onNothingSelected() {
                    selectedDataPointIndex = -1f
                    createData(creditScoreGraphValueList)
                    chart.notifyDataSetChanged()
                    chart.invalidate()
                }
            })
        }
    }

    /**
     * The y range pads the data so the line and marker have room. For example, scores of 650 to
     * 720 give an axis from 590 to 795, and an empty list gives 240 to 925.
     */
    private fun setAxisSettings(list: List<CreditScoreGraphValue>) {

        val minMax = calculateYAxisMinMax(list)

        chart?.xAxis?.also { xAxis ->
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.setDrawLabels(false)
            xAxis.setDrawAxisLine(false)
        }

        chart?.axisLeft?.also { yAxis ->
            yAxis.setDrawGridLines(false)
            yAxis.setDrawLabels(true)
            yAxis.textSize = 14f
            context?.also {
                yAxis.textColor = getColor(
                    it,
                    R.color.white
                )
            }
            yAxis.setDrawAxisLine(false)
            yAxis.axisMinimum = (minMax.first
                ?: 300f) - 60
            yAxis.axisMaximum = (minMax.second
                ?: 850f) + 75
        }

        chart?.axisRight?.also { yAxis ->
            yAxis.setDrawGridLines(false)
            yAxis.setDrawLabels(false)
            yAxis.setDrawAxisLine(false)
        }

    }

    /**
     * Both values are null for an empty list. The same score can be both min and max, such as the
     * two equal points drawn for a single score.
     */
    private fun calculateYAxisMinMax(data: List<CreditScoreGraphValue>): Pair<Float?, Float?> {
        val min = data.minByOrNull { it.creditScore }?.creditScore
        val max = data.maxByOrNull { it.creditScore }?.creditScore

        return Pair(min, max)
    }

    /**
     * Cancels pending fetches before the view goes away. The view fields are not cleared here.
     */
    override fun onDestroyView() {
        job.cancelChildren()
        super.onDestroyView()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    companion object
}
