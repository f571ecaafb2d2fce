/*
 * Renders a line chart of chart data inside a fragment and keeps it current. onViewCreated binds
 * the chart, renders any data passed in the arguments and starts a looping pulse animation.
 * onStart observes the view model and re-renders on every emission. initUi is the one rendering
 * path: it resets chart defaults, builds the data sets, configures the bottom and left axes, wires
 * a tap that opens a details dialog, and pins the highlight to the last shadow entry. Because
 * initUi runs repeatedly, whatever would pile up across renders (observers, limit lines, the
 * lowered axis minimum) is cleared before it is set again.
 */
package com.lorlemex.herographs.overviewgraph.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.model.MercuryChartData
import com.intuit.shared.model.MercuryChartPoint
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.herographs.R
import com.lorlemex.herographs.graph.MercuryLineChartDataSet
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment
import com.lorlemex.herographs.overviewheaderview.model.CategoryType
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.herographs.utility.CustomXAxisRenderer
import com.lorlemex.herographs.utility.CustomYAxisRenderer
import com.lorlemex.herographs.utility.HeroGraphUtils
import com.lorlemex.herographs.utility.SortableDataset
import com.lorlemex.herographs.utility.extension.view.getScrubber
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel
import com.lorlemex.logging.Logger
import com.lorlemex.logging.MercuryGraphLoggerQualifier
import com.lorlemex.util.TAG
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Hilt injects the logger; the chart layout comes from the layout resource passed to the
 * superclass constructor.
 */
@AndroidEntryPoint
class OverviewGraphFragment : Hilt_OverviewGraphFragment(R.layout.hero_graph_fragment) {

    companion object {
        /**
         * Bundle key under which newInstance stores the chart data and onViewCreated reads it
         * back.
         */
        const val CHART_DATA = "chart_data"
        const val ZERO = 0f
        /**
         * With PULSE_ANIMATION_SCALE, the pulse view shrinks to 30% over one second and grows back
         * over the next.
         */
        const val PULSE_ANIMATION_DURATION = 1000L
        const val PULSE_ANIMATION_SCALE = 0.3f
        const val ADD_ACCOUNT_REQ_CODE = 1
        /**
         * Used as the top offset (50), as the bottom offset after dividing by ten (5), and as
         * limit-line text size.
         */
        const val EXTRA_TOP_OFFSET = 50.0f
        const val LIMIT_LINE_WIDTH = 1f
        const val LINE_SPACE_LENGTH = 20f
        const val DAY_FORMAT = "E"

        const val REPORT_TYPE_SPENDING = "SPENDING"

        /**
         * Reuses an existing arguments bundle if there is one; null data is stored too, and
         * onViewCreated then renders with null.
         */
        fun newInstance(mercuryChartData: MercuryChartData?) = OverviewGraphFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putSerializable(CHART_DATA, mercuryChartData)
            }
        }
    }

    @Inject
    @MercuryGraphLoggerQualifier
    lateinit var logger: Logger

    private val mercuryGraphViewModel: MercuryGraphViewModel by viewModels()


    /**
     * Overwritten by each initUi call; the tap listener reads it when building the tracking event
     * fields.
     */
    var mercuryChartData: MercuryChartData? = null

    /**
     * Set in onViewCreated; initUi, its helpers and configureLimitLine all read it, so none may
     * run before that.
     */
    lateinit var lineChartView: LineChart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lineChartView = view.findViewById(R.id.line_chart)
        arguments?.let {
            // The safe cast turns a missing or differently typed value into null, so the chart
            // renders with null data instead of throwing.
            initUi(it.getSerializable(CHART_DATA) as? MercuryChartData)
        }
        requireView().findViewById<FrameLayout>(R.id.pulse_animation_container).apply {
            visibility = View.VISIBLE
        }
        // Animates the pulse view's scaleX and scaleY from their current values to 0.3; INFINITE
        // with REVERSE makes it shrink and grow back forever.
        ObjectAnimator.ofPropertyValuesHolder(
            requireView().findViewById<FrameLayout>(R.id.pulse_animation),
            PropertyValuesHolder.ofFloat("scaleX", PULSE_ANIMATION_SCALE),
            PropertyValuesHolder.ofFloat("scaleY", PULSE_ANIMATION_SCALE)).apply {
            duration = PULSE_ANIMATION_DURATION
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment starts again; removing earlier observers first keeps
        // a single observer, so each emission renders once.
        mercuryGraphViewModel.mercuryGraphData.removeObservers(viewLifecycleOwner)
        mercuryGraphViewModel.mercuryGraphData.observe(
            viewLifecycleOwner,
            object : Observer<DataState<MercuryChartData>> {
                override fun onChanged(dataState: DataState<MercuryChartData>) {
                    // Every emission triggers a full re-render; a state without data passes null
                    // into initUi.
                    initUi(dataState.data)
                }
            })
    }


    private fun initUi(mercuryChartData: MercuryChartData?) {
        this.mercuryChartData = mercuryChartData
        setUpChartDefaults(lineChartView)
        // Without an attached context nothing below runs, so the chart keeps only the defaults
        // just applied.
        context?.let {
            val scrubberIcon = getScrubber(
                mercuryChartData?.scrubberIcon,
            )
            val lineChartDataSet = MercuryLineChartDataSet(mercuryChartData, scrubberIcon)
            lineChartDataSet.setLineColor(it, R.color.line_color)
            lineChartDataSet.setCustomLineColor(it, R.color.custom_line_color)
            lineChartDataSet.setShadowLineColor(it, R.color.shadow_line_color)
            lineChartDataSet.setBackfillColor(it, R.color.line_color)
            lineChartDataSet.setLineFillDrawable(it, R.drawable.mercury_graph_gradient)
            lineChartDataSet.shadowLineDataset.setDrawVerticalHighlightIndicator(false)
            lineChartDataSet.shadowLineDataset.isHighlightEnabled = true

            // Clears a fixed minimum left by an earlier liability render, so the range computed
            // for the new data starts from the data itself.
            lineChartView.axisLeft.resetAxisMinimum()
            lineChartView.data = LineData(lineChartDataSet.getDataSets())

            // Setting the limit to Integer.MAX_VALUE keeps value drawing from being switched off
            // by the number of entries.
            lineChartView.setMaxVisibleValueCount(Integer.MAX_VALUE)
            lineChartView.isAutoScaleMinMaxEnabled = true
            lineChartView.axisLeft.spaceTop = 10f
            lineChartView.axisRight.spaceBottom = 10f

            setUpBottomAxis(
                lineChartView,
                lineChartDataSet.labelPoints,
                mercuryChartData,
                lineChartDataSet.isZeroState
            )
            setUpLeftAxis(
                lineChartView, mercuryChartData, lineChartDataSet.isZeroState
            )

            lineChartView.setScaleEnabled(false)
            // A tap logs, sends a tracking event and opens the details dialog only while the
            // activity is resumed; otherwise it just logs, so no fragment transaction is committed
            // in a later lifecycle state.
            lineChartView.setOnClickListener {
                activity?.apply {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        logger.log(this@OverviewGraphFragment.TAG, "HeroGraphOverviewTapped")
                        BeaconingManager.filterSingleEvent(
                            this,
                            "Features.OverviewCards.Cards.tapHeroExpand",
                            mutableMapOf(
                                "ui_object_detail" to "expand|card_click",
                                "sm_entity_id" to HeroGraphUtils.getSegmentReportType(this@OverviewGraphFragment.mercuryChartData),
                                "screen_object_state" to "card_state:user_data|" + HeroGraphUtils.getSegmentTimeframe(
                                    this@OverviewGraphFragment.mercuryChartData?.timeframe
                                ),
                            )
                        )
                        // The dialog is hosted by this fragment's child fragment manager under a
                        // fixed tag.
                        HeroGraphDetailsFragment.newInstance(mercuryChartData)
                            .show(childFragmentManager.beginTransaction(), "hero_details_tag")
                    } else {
                        logger.log(this@OverviewGraphFragment.TAG, "invalid lifecycle state for graph details to be shown")
                    }
                }
            }

            // Looks up the data set labelled exactly "Shadow" (ignoreCase is false); if it is
            // missing or not a SortableDataset, the marker, highlight, top offset, click state and
            // broadcast are all skipped.
            val shadowDataSet =
                (lineChartView.lineData.getDataSetByLabel(
                    "Shadow",
                    false
                ) as? SortableDataset)
            if (shadowDataSet != null) {
                // The last shadow entry anchors both the marker and the permanent highlight.
                val shadowLineDataSetLastEntry =
                    shadowDataSet.getEntryForIndex(shadowDataSet.getEntries().lastIndex)

                // A marker is installed only when a scrubber drawable exists; the same drawable
                // becomes the scrubber view's background, and the last argument tells the marker
                // whether the data is null.
                scrubberIcon?.let { scrubber ->
                    val graphCardMarker = GraphCustomMarker(
                        it,
                        R.layout.hero_graph_card_marker,
                        requireView().findViewById(R.id.pulse_animation_container),
                        scrubber,
                        shadowLineDataSetLastEntry.x,
                        lineChartView,
                        mercuryChartData == null
                    )

                    lineChartView.marker = graphCardMarker
                    requireView().findViewById<FrameLayout>(R.id.scrubber_icon).background = scrubber
                }

                // Passing false stops this programmatic highlight from calling the selection
                // listener set below.
                lineChartView.highlightValue(
                    shadowLineDataSetLastEntry.x,
                    shadowLineDataSetLastEntry.y,
                    lineChartView.lineData.getIndexOfDataSet(shadowDataSet),
                    false
                )
                // Fewer than two label points gives no extra top space: one point gives 0, three
                // points give 50.
                lineChartView.extraTopOffset = if (lineChartDataSet.labelPoints.isNullOrEmpty() || (lineChartDataSet.labelPoints.size) < 2) ZERO else EXTRA_TOP_OFFSET

                lineChartView.invalidate()

                // Any user selection or deselection is replaced by the last shadow entry, so the
                // highlight never moves; false keeps these calls from re-entering the listener.
                lineChartView.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        lineChartView.highlightValue(
                            shadowLineDataSetLastEntry.x,
                            shadowLineDataSetLastEntry.y,
                            lineChartView.lineData.getIndexOfDataSet(shadowDataSet),
                            false
                        )
                    }

                    override fun onNothingSelected() {
                        lineChartView.highlightValue(
                            shadowLineDataSetLastEntry.x,
                            shadowLineDataSetLastEntry.y,
                            lineChartView.lineData.getIndexOfDataSet(shadowDataSet),
                            false
                        )
                    }
                })
                // disabling scrubbing if there is no data
                lineChartView.isClickable = mercuryChartData?.dataPoints != null
                lineChartView.invalidate()
                // Sent after the final invalidate, and only when the shadow data set was found.
                it.sendBroadcast(
                    Intent().setAction("com.lorlemex.broadcast.graph_rendered")
                )
            }
        }
    }

    /**
     * Runs at the start of every initUi: it enables the x axis and left axis, hides the right
     * axis, grids, legend and description, and sets the white text the chart shows when it has no
     * data.
     */
    private fun setUpChartDefaults(lineChartView: LineChart) {
        lineChartView.data = lineChartView.lineData
        lineChartView.minOffset = ZERO
        lineChartView.setBackgroundResource(R.color.transparent)
        lineChartView.setDrawGridBackground(false)
        lineChartView.setDrawBorders(false)
        lineChartView.setDrawMarkers(true)

        lineChartView.xAxis.apply {
            isEnabled = true
        }
        lineChartView.axisLeft.apply {
            isEnabled = true
        }
        lineChartView.axisRight.apply {
            isEnabled = false
        }
        lineChartView.xAxis.setDrawGridLines(false)
        lineChartView.axisLeft.setDrawGridLines(false)
        lineChartView.axisRight.setDrawGridLines(false)
        lineChartView.legend.isEnabled = false
        lineChartView.description.isEnabled = false
        lineChartView.setNoDataText(lineChartView.context.getString(R.string.graph_data_loading_error))
        lineChartView.setNoDataTextColor(Color.WHITE)
        lineChartView.setNoDataTextTypeface(Typeface.SANS_SERIF)

        lineChartView.invalidate()
    }


    /**
     * Configures x-axis styling and labels from the label dates; the formatter closes over
     * allLabelPoints and mercuryChartData from this call.
     */
    private fun setUpBottomAxis(
        lineChartView: LineChart,
        allLabelPoints: List<Date>,
        mercuryChartData: MercuryChartData?,
        zeroState: Boolean
    ) {
        val xAxis = lineChartView.xAxis
        // The custom renderer gets the label dates only when data points exist; without them,
        // whatever renderer the chart already had stays in place.
        if (mercuryChartData != null && mercuryChartData.dataPoints != null) {
            lineChartView.setXAxisRenderer(
                CustomXAxisRenderer(
                    lineChartView.viewPortHandler, xAxis, lineChartView.getTransformer(
                        YAxis.AxisDependency.LEFT
                    ), allLabelPoints, lineChartView.context
                )
            )
        }
        xAxis.apply {
            textColor = Color.WHITE
            typeface = Typeface.SANS_SERIF
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 14f
            axisLineColor =
                ContextCompat.getColor(lineChartView.context, R.color.bottom_fill)
            setAvoidFirstLastClipping(false)
            this.yOffset = 15f
        }
        // Labels are hidden with fewer than two label points or in zero state, which also
        // guarantees the formatter's index 1 exists.
        if ((allLabelPoints.isNullOrEmpty() || (allLabelPoints.size) < 2) || zeroState) {
            xAxis.setDrawLabels(false)
            lineChartView.extraBottomOffset = ZERO
        } else {
            xAxis.setDrawLabels(true)
            // The pattern follows the gap between the first two label dates. For example, 7 days
            // gives "MMM d", 1 day gives "E", 90 gives "MMM", 200 gives "MMM yyyy" and 400 gives
            // "yyyy"; spending reports always use "MMM d" in the default locale.
            xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    val dateFormat: SimpleDateFormat
                    if (mercuryChartData?.reportType != REPORT_TYPE_SPENDING) {
                        // toDays truncates, so a gap of 3.9 days counts as 3 and still picks the
                        // day format.
                        val diff = TimeUnit.MILLISECONDS.toDays(
                            allLabelPoints[1].time - allLabelPoints.first().time
                        )
                        dateFormat = if (diff < 4) {
                            SimpleDateFormat(DAY_FORMAT, Locale.US)
                        } else if (diff < 30) {
                            SimpleDateFormat("MMM d", Locale.US)
                        } else if (diff < 120) {
                            SimpleDateFormat("MMM", Locale.US)
                        } else if (diff < 365) {
                            SimpleDateFormat("MMM yyyy", Locale.US)
                        } else {
                            SimpleDateFormat("yyyy", Locale.US)
                        }
                    } else dateFormat = SimpleDateFormat("MMM d")
                    // Only the day pattern matches, and it keeps just the first letter: "Mon"
                    // becomes "M". Each value is first turned back into a date with dateFromX.
                    return if (dateFormat.toLocalizedPattern() == DAY_FORMAT) {
                        val dayOfTheWeek =
                            dateFormat.format(MercuryLineChartDataSet.dateFromX(value))
                        dayOfTheWeek[0].toString()
                    } else dateFormat.format(MercuryLineChartDataSet.dateFromX(value))
                }
            }
            // 50 / 10 gives 5 units of extra bottom space for the drawn labels.
            lineChartView.extraBottomOffset = EXTRA_TOP_OFFSET / 10
        }
    }

    /**
     * Builds a new left-axis renderer each render, restyles the axis and, outside zero state, adds
     * limit lines.
     */
    private fun setUpLeftAxis(
        lineChartView: LineChart,
        mercuryChartData: MercuryChartData?,
        zeroState: Boolean
    ) {
        val yAxis = lineChartView.axisLeft
        // initUi runs again on every emission. It resets the minimum before setting the data, so
        // the liability offset is not applied to an already lowered minimum.
        yAxis.resetAxisMinimum()
        lineChartView.rendererLeftYAxis = CustomYAxisRenderer(
            lineChartView.viewPortHandler,
            yAxis,
            lineChartView.getTransformer(YAxis.AxisDependency.LEFT),
            ContextCompat.getColor(lineChartView.context, R.color.mercury_gray_01),
            ContextCompat.getColor(lineChartView.context, R.color.white),
        )
        yAxis.apply {
            setDrawLabels(true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawZeroLine(false)
            setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            textColor = Color.TRANSPARENT
            // Removing old limit lines keeps repeated renders from stacking duplicate dashed
            // lines.
            removeAllLimitLines()
            setDrawLimitLinesBehindData(false)
        }

        if (!zeroState) {
            setUpLimitLines(yAxis, mercuryChartData)
        }
    }

    /**
     * Picks which limit lines to draw from the report type: liability, spending or neither.
     */
    private fun setUpLimitLines(
        yAxis: YAxis,
        mercuryChartData: MercuryChartData?
    ) {
        var maxMercuryPoint: MercuryChartPoint? = null
        val graphDataType = GraphDataType.safeValueOf(mercuryChartData?.reportType)
        if (graphDataType.categoryType == CategoryType.LIABILITY) {
            // Reads the range the library computed when the data was set and lowers the minimum by
            // a fifth of it. For example, max 500 and min 100 give a span of 400 and a new minimum
            // of -80, which leaves room below the zero line.
            yAxis.axisMinimum = -((yAxis.axisMaximum - yAxis.axisMinimum) / 5)
            yAxis.addLimitLine(configureLimitLine(ZERO))
            // Liability uses the highest regular data point, spending the highest custom data
            // point; any other type leaves this null and draws no line.
            maxMercuryPoint = mercuryChartData?.dataPoints?.maxByOrNull {
                it.point
            }
        } else if (graphDataType == GraphDataType.SPENDING) {
            maxMercuryPoint = mercuryChartData?.customDataPoints?.maxByOrNull {
                it.point
            }
        }

        // Adds a dashed line at the highest point, so a liability chart ends up with two lines,
        // one at zero and one at its maximum.
        maxMercuryPoint?.apply {
            yAxis.addLimitLine(configureLimitLine(point.toFloat()))
        }
    }

    /**
     * Dashes are 20 on and 20 off starting at phase 0, one unit wide; the label is empty and its
     * text transparent, so only the line shows.
     */
    private fun configureLimitLine(limit: Float): LimitLine {
        return LimitLine(limit, "").apply {
            lineWidth = LIMIT_LINE_WIDTH
            enableDashedLine(20f, 20f, 0f)
            lineColor = ContextCompat.getColor(lineChartView.context, R.color.white_60)
            textSize = EXTRA_TOP_OFFSET
            textColor = ContextCompat.getColor(lineChartView.context, R.color.transparent)
        }
    }
}
