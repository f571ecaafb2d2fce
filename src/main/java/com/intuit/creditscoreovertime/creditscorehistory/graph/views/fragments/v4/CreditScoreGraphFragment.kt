package com.intuit.creditscoreovertime.creditscorehistory.graph.views.fragments.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.creditscoreovertime.R
import com.intuit.creditscoreovertime.common.analytics.Action
import com.intuit.creditscoreovertime.common.analytics.EventClass
import com.intuit.creditscoreovertime.common.analytics.Object as AnalyticsObject
import com.intuit.creditscoreovertime.common.analytics.UIAction
import com.intuit.creditscoreovertime.common.analytics.UIObject
import com.intuit.creditscoreovertime.common.analytics.beaconTrackingEvent
import com.intuit.creditscoreovertime.common.core.CreditScoreOverTime
import com.intuit.creditscoreovertime.common.logging.logCreditScoreOverTime
import com.intuit.creditscoreovertime.components.graphcustommarker.GraphCustomMarker
import com.intuit.creditscoreovertime.creditscorehistory.graph.models.CreditScoreGraphLists
import com.intuit.creditscoreovertime.creditscorehistory.graph.models.CreditScoreGraphValue
import com.intuit.creditscoreovertime.utils.CreditScoreOvertimeViewModelFactory
import com.intuit.creditscoreovertime.viewmodels.CreditScoreGraphDataLayerViewModel
import com.intuit.creditscoreovertime.viewmodels.CreditScoreGraphViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The [CreditScoreGraphFragment] will include tabs for three, six and twelve months period.
 * */
class CreditScoreGraphFragment : Fragment(), CoroutineScope {

    /**
     * Static variable containing the value for the three month view
     *
     * @return Int - The constant value
     * */
    private val THREE_MONTH = 3
    /**
     * Static variable containing the value for the six month view
     *
     * @return Int - The constant value
     * */
    private val SIX_MONTH = 6
    /**
     * Static variable containing the value for the twelve month view
     *
     * @return Int - The constant value
     * */
    private val TWELVE_MONTH = 12

    /**
     * Static variable containing the value for the three month view animation time
     *
     * @return Int - The constant value
     * */
    private val ANIMATION_TIME_THREE = 250

    /**
     * Static variable containing the value for the six month view animation time
     *
     * @return Int - The constant value
     * */
    private val ANIMATION_TIME_SIX = 375

    /**
     * Static variable containing the value for the twelve month view animation time
     *
     * @return Int - The constant value
     * */
    private val ANIMATION_TIME_TWELVE = 500

    /**
     * Default upper bound of the y axis when the data has no maximum
     * */
    private val GRAPH_Y_AXIS_VALUE_MAX = 850f

    /**
     * Default lower bound of the y axis when the data has no minimum
     * */
    private val GRAPH_Y_AXIS_VALUE_MIN = 300f

    /**
     * Padding added below the minimum and above the maximum of the y axis
     * */
    private val GRAPH_Y_AXIS_VALUE_OFFSET = 5

    /**
     * Number of labels drawn on the y axis
     * */
    private val GRAPH_Y_AXIS_NUM_LABELS = 5

    /**
     * Width of the graph line
     * */
    private val GRAPH_DATA_SET_LINE_WIDTH = 5f

    /**
     * Radius of the data point circles
     * */
    private val GRAPH_DATA_SET_CIRCLE_RADIUS = 10f

    /**
     * Index value meaning that no data point is highlighted
     * */
    private val GRAPH_DATA_SET_NO_SELECTION = -1f

    /**
     * Static variable containing the float value for maximum distance from an entry to highlight.
     *
     * @return Float - The constant value
     */
    private val GRAPH_MAX_HIGHLIGHT_DISTANCE = 100f

    /**
     * Static variable containing the float value used as the graph's leftExtraOffset property.
     * This is used to position the chart away from the device's boundaries
     *
     * @return Float - The constant value
     */
    private val GRAPH_LEFT_EXTRA_OFFSET = 5f

    /**
     * Static variable containing the float value used as the graph's topExtraOffset property.
     * This is used to position the chart away from the device's boundaries
     *
     * @return Float - The constant value
     */
    private val GRAPH_TOP_EXTRA_OFFSET = 25f

    /**
     * Static variable containing the float value used as the graph's rightExtraOffset property.
     * This is used to position the chart away from the device's boundaries
     *
     * @return Float - The constant value
     */
    private val GRAPH_RIGHT_EXTRA_OFFSET = 42.5f

    /**
     * Static variable containing the float value used as the graph's bottomExtraOffset property.
     * This is used to position the chart away from the device's boundaries
     *
     * @return Float - The constant value
     */
    private val GRAPH_BOTTOM_EXTRA_OFFSET = 25f

    /**
     * Static variable containing the float value used as the graph's y axis x offset property.
     * This is used to position the chart away from the device's boundaries
     *
     * @return Float - The constant value
     */
    private val GRAPH_Y_AXIS_X_OFFSET = 5f

    /**
     * Static variable containing the float value used as the graph's y axis text size property.
     *
     * @return Float - The constant value
     */
    private val GRAPH_Y_AXIS_TEXT_SIZE = 14f

    /**
     * The time period selected when no time period has been chosen yet.
     *
     * @return Int - The initial time period
     */
    private var INITIAL_SELECTION = SIX_MONTH

    /**
     * A map referencing the buttons to their corresponding values for time periods
     * */
    private var buttonsMap = mutableMapOf<Int, Button>()
    /**
     * The currentId used to store the time period visible for the user
     * */
    private var currentID: Int? = null

    /**
     * The chart that represents the line graph
     * */
    private var chart: LineChart? = null
    /**
     * The float used to determine the highlighted data point index
     * */
    private var selectedDataPointIndex = GRAPH_DATA_SET_NO_SELECTION
    /**
     * The boolean used to determine if the highlighted data point has not been set yet.
     * On the first time, the last item of the current list is highlighted
     * */
    private var isFirstInitialization: Boolean = true

    /**
     * The boolean used to determine if any credit score history points have been loaded into the [data] property. If any are present, they should appear in the graph view
     * */
    private var flag = false

    /**
     * The data structure used to contain line points for the credit score history based on time period
     * */
    private var data = mutableMapOf<Int, List<CreditScoreGraphValue>>()

    /**
     * The constraint layout used while the graph is loading
     * */
    private var loading: ConstraintLayout? = null
    /**
     * The constraint layout used if the graph has no data to present
     * */
    private var noData: ConstraintLayout? = null
    /**
     * The constraint layout used to contain the time period buttons
     * */
    private var buttonsWrapper: ConstraintLayout? = null

    /**
     * The view that will be used for the base view of the graph
     * */
    private var rootView: View? = null

    /**
     * A static constant referencing the fragment source for action health analytics
     * */
    private val SCREEN_ID = "credit_score_graph"

    /**
     * A static constant referencing the view type for action health analytics
     * */
    private val SCOPE_AREA = "financial_health"

    /**
     * The tag to identify this fragment in any logs
     * */
    private val TAG = "CreditScoreGraphFragment"

    private var viewModel: CreditScoreGraphViewModel? = null

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the others launched in this
     * scope.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            activity?.run {
                // The view model is scoped to the activity, so it outlives this fragment's view.
                // If there is no activity, viewModel stays null, nothing is observed, and the
                // loading view stays up.
                ViewModelProvider(this, CreditScoreOvertimeViewModelFactory(CreditScoreOverTime.dataRepository)).get(
                    CreditScoreGraphDataLayerViewModel::class.java
                )
            }
    }

    /**
     * Set up the chart and the buttons, observe the credit score history and request it
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // set up graph view, buttons, boolean flags, and data
        createChart()
        // This must run after onCreateView, because the buttons are looked up from rootView. The
        // default click it triggers sets currentID, and the observer below reads data[currentID].
        // If any button is missing, currentID stays null and the chart gets an empty data set.
        addButtons()

        // Each time this runs, the view resets to the loading state until the observer decides
        // between the graph and the no-data view.
        chart?.visibility = View.GONE
        noData?.visibility = View.GONE
        loading?.visibility = View.VISIBLE
        buttonsWrapper?.visibility = View.GONE

        // request for the observable from the ViewModelProvider created in onViewCreated and try to grab the data
        viewModel?.creditScoresHistory?.observe(viewLifecycleOwner, object : Observer<CreditScoreGraphLists> {
            override fun onChanged(p: CreditScoreGraphLists?) {

                // we want to safely handle the livedata observable if we are no longer on this fragment.
                val rootView = rootView
                // The update is applied only when a view has been inflated, since every view it
                // touches hangs off rootView.
                if (rootView != null) {

                    // if there is some data to show
                    p?.let {

                        // setup of the data structures based on time periods
                        data[THREE_MONTH] = p.threeMonthList
                        data[SIX_MONTH] = p.sixMonthList
                        data[TWELVE_MONTH] = p.twelveMonthList

                        // set up the axis values based on the current time period view that is visible to the users
                        if (data[THREE_MONTH]?.isNotEmpty() == true && data[SIX_MONTH]?.isNotEmpty() == true && data[TWELVE_MONTH]?.isNotEmpty() == true) {
                            val dataListTemp = data[currentID]
                            dataListTemp?.let { setAxisSettings(it) }
                            // Passing false moves the selection to the last point of the current
                            // list.
                            createData(false)

                            // sometimes the highlighted value is not reflected. if the chart is
                            // not null, highlight the last point in the set
                            dataListTemp?.getOrNull(dataListTemp.size - 1)
                                ?.let { chart?.highlightValue(it.index, 0, false) }

                            // The chart must recompute its bounds after new data is set, before it
                            // is redrawn.
                            chart?.notifyDataSetChanged()
                            chart?.invalidate()
                            flag = true
                        }
                    }

                    // handles the case where there is an empty data structure or no data set to show
                    if (!flag) {
                        chart?.visibility = View.GONE
                        loading?.visibility = View.GONE
                        noData?.visibility = View.VISIBLE
                        buttonsWrapper?.visibility = View.GONE
                        // The message is logged only when a logging delegate is available.
                        CreditScoreOverTime.sandbox?.loggingDelegate?.let {
                            it.logCreditScoreOverTime(
                                LogLevelType.info,
                                "No data to show in credit score graph",
                                TAG
                            )
                        }
                    } else {
                        chart?.visibility = View.VISIBLE
                        loading?.visibility = View.GONE
                        noData?.visibility = View.GONE
                        buttonsWrapper?.visibility = View.VISIBLE
                    }
                }
            }
        })

        // This runs on the main thread through coroutineContext. The history reaches the screen
        // only through the observer registered above, not through this call.
        launch {
            viewModel?.grabCreditScoreHistory()
        }
    }

    /**
     * Set the user visibility in the parent activity.
     *
     * @param isVisibleToUser Boolean - If true and no data was loaded, the buttons are hidden
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // While no complete history has loaded, the period buttons stay hidden whenever the
            // fragment becomes visible.
            if (!flag)
                buttonsWrapper?.visibility = View.GONE
        }
    }

    /**
     * Create/Update the dataset to display within the graph. Setup graph settings
     *
     * @param sameView Boolean - If true, the currently highlighted data point is kept
     */
    private fun createData(sameView: Boolean) {

        // setup the necessary data structures for the visual styling (e.g. color and circles for data points)
        val dataSetColors = mutableListOf<Int>()

        val dataListTemp = data[currentID]
        if (dataListTemp != null) {
            // On the very first call the last point is selected even when sameView is true. For
            // example, with indexes 0..5 the selection becomes 5.
            if (isFirstInitialization) {
                selectedDataPointIndex = dataListTemp.getOrNull(dataListTemp.size - 1)?.index
                    ?: GRAPH_DATA_SET_NO_SELECTION
                isFirstInitialization = false
            }

            // try to determine what the highlighted data point is
            selectedDataPointIndex = if (sameView) {
                selectedDataPointIndex
            } else {
                dataListTemp.getOrNull(dataListTemp.size - 1)?.index ?: GRAPH_DATA_SET_NO_SELECTION
            }
            // One circle color is added per point: white for the selected point and teal4 for the
            // others. For example, indexes 0, 1, 2 with 2 selected give [teal4, teal4, white]. No
            // colors are added when context is null.
            for (k in dataListTemp.indices) {
                if (dataListTemp.getOrNull(k)?.index != selectedDataPointIndex) {
                    context?.let {
                        dataSetColors.add(
                            ContextCompat.getColor(
                                it, R.color.cs_overtime_teal4
                            )
                        )
                    }
                } else {
                    context?.let {
                        dataSetColors.add(
                            ContextCompat.getColor(
                                it,
                                R.color.white
                            )
                        )
                    }
                }
            }
        }

        // determine the current dataset to send into the graph
        val dataEntries = mutableListOf<Entry>()
        dataListTemp?.let {
            for (k in dataListTemp.indices) {
                dataListTemp.getOrNull(k)?.apply {
                    // x is the point's index and y is its score. Line data sets in MPAndroidChart
                    // expect entries in ascending x order, so the list must be sorted by index.
                    dataEntries.add(Entry(index.toFloat(), creditScore.toFloat()))
                }
            }
        }

        // Set up the default styles for any data points that are not (or are) highlighted
        val lineDataSet = LineDataSet(dataEntries, "Credit Score Data")
        lineDataSet.apply {
            setDrawIcons(false)
            setDrawValues(false)
            circleColors = dataSetColors
            context?.let {
                color = ContextCompat.getColor(
                    it,
                    R.color.cs_overtime_teal5
                )
            }
            lineWidth = GRAPH_DATA_SET_LINE_WIDTH
            circleRadius = GRAPH_DATA_SET_CIRCLE_RADIUS
            setDrawCircleHole(false)
            setDrawVerticalHighlightIndicator(false)
            setDrawHorizontalHighlightIndicator(false)
            isHighlightEnabled = true
        }
        val dataSets = mutableListOf<ILineDataSet>()
        dataSets.add(lineDataSet)
        // This local data is the LineData and shadows the map field of the same name for the rest
        // of the method.
        val data = LineData(dataSets)

        // transfer in the data structures
        chart?.data = data

        // set up the marker
        setMarker()
    }

    /**
     * Set up any new views needed for the fragment
     *
     * @param inflater LayoutInflater - The layout inflater used to inflate views
     * @param container ViewGroup - The ViewGroup to fill the fragment with
     * @param savedInstanceState Bundle - Saved states if the activity was restarted
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // set up the view to contain the graph and buttons
        rootView = inflater.inflate(R.layout.fragment_credit_score_graph, container, false)
        loading = rootView?.findViewById(R.id.credit_score_graph_loading)
        loading?.visibility = View.VISIBLE
        noData = rootView?.findViewById(R.id.credit_score_graph_no_data)
        noData?.visibility = View.GONE
        chart = rootView?.findViewById(R.id.credit_score_chart)
        chart?.visibility = View.GONE
        buttonsWrapper = rootView?.findViewById(R.id.credit_score_graph_buttons_wrapper)
        buttonsWrapper?.visibility = View.GONE
        return rootView
    }

    /**
     * Set up any new onClick listeners for each time period period button
     */
    private fun createButtonOnClickListeners() {
        for ((id, btn) in buttonsMap) {
            btn.setOnClickListener {
                // A tap on the button that is already selected does nothing. The first click
                // always runs, because currentID starts as null.
                if (!(currentID != null && id == currentID)) {
                    currentID = id

                    // capture any analytics information involved with the selection
                    currentID?.let { currentIDLet ->
                        CreditScoreOverTime.sandbox?.analyticsDelegate?.let {
                            // The programmatic click from setDefaultSelection also sends this
                            // event. Before the history arrives, the size in screenObjectState renders
                            // as "null".
                            it.beaconTrackingEvent(
                                screen = SCREEN_ID,
                                scopeArea = SCOPE_AREA,
                                action = Action.ENGAGED,
                                obj = AnalyticsObject.CONTENT,
                                uiAction = UIAction.CLICKED,
                                uiObject = UIObject.BUTTON,
                                objDetails = btn.text.toString(),
                                screenObjectState = "Number of points for selection: ${data[currentIDLet]?.size}",

                                uiObjectDetail = "over_time_increment_buttons",
                                eventClass = EventClass.USER_ACTION
                            )
                        }
                    }

                    // create the data based on the arrays for the currently selected time period button
                    val dataListTemp = data[id]
                    // A period without data yet has no list, so the axis keeps its previous
                    // bounds.
                    dataListTemp?.let { setAxisSettings(it) }
                    createData(false)

                    // sometimes the highlighted value is not reflected. if the chart is
                    // not null, highlight the last point in the set
                    dataListTemp?.getOrNull(dataListTemp.size - 1)?.let {
                        // Passing false skips onValueSelected, which would otherwise rebuild the
                        // data a second time.
                        chart?.highlightValue(it.index, 0, false)
                    }

                    // make the app nice and responsive
                    chart?.notifyDataSetChanged()
                    chart?.invalidate()

                    // we want the animation to be natural, so we key the values to what we want to achieve
                    when (id) {
                        THREE_MONTH -> {
                            chart?.animateX(
                                ANIMATION_TIME_THREE,
                                Easing.EasingOption.Linear
                            )
                        }
                        SIX_MONTH -> {
                            chart?.animateX(
                                ANIMATION_TIME_SIX,
                                Easing.EasingOption.Linear
                            )
                        }
                        TWELVE_MONTH -> {
                            val twelveMonthSize = data[TWELVE_MONTH]?.size ?: 0
                            when {
                                // using the data structure sizes represented by our constants for the 'looks-good to the user almost delay'
                                twelveMonthSize <= THREE_MONTH -> {
                                    chart?.animateX(
                                        ANIMATION_TIME_THREE,
                                        Easing.EasingOption.Linear
                                    )
                                }
                                twelveMonthSize <= SIX_MONTH -> {
                                    chart?.animateX(
                                        ANIMATION_TIME_SIX,
                                        Easing.EasingOption.Linear
                                    )
                                }
                                else -> {
                                    // otherwise the data structure represents a value very close the the element or exactly 12 months
                                    chart?.animateX(
                                        ANIMATION_TIME_TWELVE,
                                        Easing.EasingOption.Linear
                                    )
                                }
                            }
                        }
                    }
                    // All buttons are reset first and then the tapped one is marked. Doing it in
                    // the other order would leave no button shown as selected.
                    restoreButtonStyleDefaults()
                    btn.setBackgroundResource(R.drawable.credit_score_graph_button_selected)
                    context?.let {
                        btn.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.white
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Setup initial settings for the graph buttons
     */
    private fun addButtons() {
        val three = rootView?.findViewById<Button>(R.id.three_month_button)
        val six = rootView?.findViewById<Button>(R.id.six_month_button)
        val twelve = rootView?.findViewById<Button>(R.id.twelve_month_button)

        // Listeners are attached and the default period is selected only when all three buttons
        // and the wrapper were found.
        if (three != null && six != null && twelve != null && buttonsWrapper != null) {
            buttonsMap[THREE_MONTH] = three
            buttonsMap[SIX_MONTH] = six
            buttonsMap[TWELVE_MONTH] = twelve

            createButtonOnClickListeners()
            setDefaultSelection(currentID)
        }
    }

    /**
     * Select the previously selected time period, or the initial one if none was selected
     *
     * @param id Int? - The current Id of the time period the graph current shows
     */
    private fun setDefaultSelection(id: Int?) {
        // Fields outlive the view, so a recreated view restores the earlier period. With no
        // earlier period, six months is chosen.
        val btn =
            if (id == null) buttonsMap[INITIAL_SELECTION] else buttonsMap[id]
        // This click runs the listener, so currentID is set before any data arrives. currentID is
        // cleared first so the listener's guard lets the click through and applies the selected
        // background and text color.
        currentID = null
        btn?.callOnClick()
        btn?.isPressed = true
        btn?.invalidate()
    }

    /**
     * Reset the style of any and all buttons (including color)
     */
    private fun restoreButtonStyleDefaults() {
        for ((key, value) in buttonsMap) {
            value.setBackgroundResource(R.drawable.credit_score_graph_button_not_selected)
            context?.let {
                value.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.cs_overtime_gray2
                    )
                )
            }
        }
    }

    /**
     * Calculate the min and max values [CreditScoreGraphValue.creditScore] in a [data] structure
     *
     * @param data List<CreditScoreGraphValue> - The data structure modeling the credit score history points of a user
     *
     * @return Pair<Float?, Float?> - Pair containing the min and max values in the provided data structure
     */
    private fun calculateYAxisMinMax(data: List<CreditScoreGraphValue>): Pair<Float?, Float?> {
        // Both values are null for an empty list. Scores 640, 700, 655 give (640, 700).
        var yAxisMax: Float? = null
        var yAxisMin: Float? = null
        for (k in data.indices) {
            if (yAxisMax == null || data[k].creditScore > yAxisMax) {
                yAxisMax = data[k].creditScore
            }
            if (yAxisMin == null || data[k].creditScore < yAxisMin) {
                yAxisMin = data[k].creditScore
            }
        }
        return Pair(yAxisMin, yAxisMax)
    }

    /**
     * Setup x- and y-axis values bounds for each of the three graphs
     *
     * @param data List<CreditScoreGraphValue> - The data structure modeling the credit score history points of a user
     */
    private fun setAxisSettings(data: List<CreditScoreGraphValue>) {
        val xAxis = this.chart?.xAxis
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        xAxis?.setDrawGridLines(false)
        xAxis?.setDrawLabels(false)
        xAxis?.setDrawAxisLine(false)

        val yAxisLeft = this.chart?.axisLeft
        yAxisLeft?.setDrawGridLines(false)
        yAxisLeft?.setDrawLabels(true)
        yAxisLeft?.textSize = GRAPH_Y_AXIS_TEXT_SIZE

        context?.let {

            yAxisLeft?.textColor = ContextCompat.getColor(
                it, R.color.white
            )
        }

        // The offset is given in dp and converted to pixels for the current screen density.
        yAxisLeft?.xOffset = Utils.convertDpToPixel(GRAPH_Y_AXIS_X_OFFSET)
        yAxisLeft?.setDrawAxisLine(false)

        // set up the y axis
        val yAxisPair = calculateYAxisMinMax(data)

        // The offset pads both ends of the axis. Scores 640..700 give an axis of 635..705. An
        // empty list gives 295..855.
        yAxisLeft?.axisMinimum =
            (yAxisPair.first ?: GRAPH_Y_AXIS_VALUE_MIN) - GRAPH_Y_AXIS_VALUE_OFFSET
        yAxisLeft?.axisMaximum =
            (yAxisPair.second ?: GRAPH_Y_AXIS_VALUE_MAX) + GRAPH_Y_AXIS_VALUE_OFFSET

        yAxisLeft?.labelCount = GRAPH_Y_AXIS_NUM_LABELS
        yAxisLeft?.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // toInt truncates, so 652.7 shows as "652". The trailing spaces widen every label.
                return "${value.toInt()}       "
            }
        }

        // The right axis is kept but nothing on it is drawn, so only the left axis shows labels.
        val yAxisRight = this.chart?.axisRight
        yAxisRight?.setDrawGridLines(false)
        yAxisRight?.setDrawLabels(false)
        yAxisRight?.setDrawAxisLine(false)
    }

    /**
     * Set the marker to be the custom marker for the graph. The marker features a background
     * drawable along with a custom view to modify details.
     */
    private fun setMarker() {

        // The marker uses the activity's base context. Nothing is set when there is no activity or
        // no list for currentID.
        activity?.let { fragmentActivity ->
            val dataListTemp = data[currentID]
            dataListTemp?.let {
                val marker = GraphCustomMarker(
                    dataListTemp,
                    R.drawable.credit_score_graph_tooltip,
                    fragmentActivity.baseContext,
                    R.layout.credit_score_graph_marker
                )

                chart?.marker = marker
            }
        }
    }

    /**
     * Create the initial settings for the graph/chart. The function contains the listener for point
     * selection inside the chart area of the graph.
     */
    private fun createChart() {
        // Every setting here is skipped when the chart view was not found in onCreateView.
        chart?.setTouchEnabled(true)
        chart?.maxHighlightDistance = GRAPH_MAX_HIGHLIGHT_DISTANCE
        chart?.isHighlightPerTapEnabled = true
        // Dragging does not change the selection; only a tap within GRAPH_MAX_HIGHLIGHT_DISTANCE
        // of a point selects it.
        chart?.isHighlightPerDragEnabled = false
        chart?.setPinchZoom(false)
        chart?.isDoubleTapToZoomEnabled = false
        chart?.legend?.isEnabled = false
        chart?.description?.isEnabled = false

        context?.let {
            chart?.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    R.color.cs_overtime_teal1
                )
            )
        }

        chart?.setExtraOffsets(GRAPH_LEFT_EXTRA_OFFSET, GRAPH_TOP_EXTRA_OFFSET, GRAPH_RIGHT_EXTRA_OFFSET, GRAPH_BOTTOM_EXTRA_OFFSET)
        chart?.invalidate()

        chart?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
                // A tap away from every point clears the selection. createData(true) keeps that
                // value, so all circles become teal4.
                selectedDataPointIndex = GRAPH_DATA_SET_NO_SELECTION
                createData(true)
                chart?.notifyDataSetChanged()
                chart?.invalidate()
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // h.x is the tapped entry's x, which equals that point's index, so createData can
                // match it against the list.
                selectedDataPointIndex = h?.x ?: GRAPH_DATA_SET_NO_SELECTION
                createData(true)
                chart?.notifyDataSetChanged()
                chart?.invalidate()
            }
        })
    }
}
