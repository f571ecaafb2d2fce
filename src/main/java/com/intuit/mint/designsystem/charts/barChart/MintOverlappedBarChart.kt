/*
 * Draws a two-bar comparison chart on top of MPAndroidChart's BarChart, with the left bar at x =
 * 1.0, the right bar at x = 1.75, and all axes, legend, zoom and highlighting turned off.
 * renderGraph and renderNullGraph both pass through setUpDataSetForRendering, which stores the
 * settings, builds the two entries and sets the y-axis floor. After that, margins are set and a
 * new OverlappedBarChartRenderer is built from the stored settings. The renderer must be rebuilt
 * whenever chartSettings changes, because it receives the settings object when it is constructed.
 * Single taps are mapped back to chart coordinates and routed to the left or right click callback.
 */
package com.intuit.mint.designsystem.charts.barChart

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.utils.ViewPortHandler
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.utils.IChartData
import kotlin.math.max
import kotlin.math.min

class MintOverlappedBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BarChart(context, attrs, defStyleAttr), OnChartGestureListener {

    /**
     * Replaced on every render, including by the placeholder settings from renderNullGraph, so
     * after an empty render the click callback is null and taps do nothing.
     */
    var chartSettings = OverlappedBarChartSettings()
        private set

    init {
        setDrawBarShadow(false)
        description.isEnabled = false
        // Animates the bars growing along y over 1500 ms when the view is created.
        animateY(1500)
        xAxis.setDrawLabels(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        axisLeft.setDrawLabels(false)
        axisLeft.setDrawAxisLine(false)
        axisLeft.setDrawGridLines(false)
        axisRight.setDrawLabels(false)
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawGridLines(false)
        legend.isEnabled = false
        // Routes gestures to this class's own overrides; only onChartSingleTapped acts on them.
        onChartGestureListener = this
        isHighlightPerTapEnabled = false
        isHighlightPerDragEnabled = false
        setPinchZoom(false)
        isDoubleTapToZoomEnabled = false
        setScaleEnabled(false)
        minimumHeight = resources.getDimension(R.dimen.base_200dp).toInt()

        // Installs the custom renderer with default settings, so the chart draws with it even
        // before any data is supplied.
        renderOverlappedBarChart()
    }

    /**
     *
     * Render chart
     *
     * @param givenSettings extended bar chart settings
     *
     */
    // #TODO: Remove magic numbers
    fun renderGraph(givenSettings: OverlappedBarChartSettings) {
        // A null data object is drawn as the grey placeholder rather than as two zero-height bars.
        if (givenSettings.data == null) {
            renderNullGraph()
        } else {
            minimumHeight = resources.getDimension(R.dimen.base_200dp).toInt()
            val dataSet: BarDataSet = setUpDataSetForRendering(givenSettings)
            data = BarData(dataSet)
            // Must run after setUpDataSetForRendering, because the label height is read from the
            // chartSettings that call just stored.
            eliminateMargins(calculateHighestBarLabelTextHeight())
            renderOverlappedBarChart()
        }
    }

    private fun setUpDataSetForRendering(givenSettings: OverlappedBarChartSettings): BarDataSet {
        chartSettings = givenSettings

        val entries: MutableList<BarEntry> = mutableListOf()
        val leftBarValue: Float = chartSettings.data?.leftBarValue ?: 0F
        val rightBarValue: Float = chartSettings.data?.rightBarValue ?: 0F

        // The x positions 1.0 and 1.75 must match the list passed to the renderer, the value
        // formatter's 1.0 check and the 1.375 tap split.
        entries.add(BarEntry(1.0F, leftBarValue))
        entries.add(BarEntry(1.75F, rightBarValue))

        // The y-axis floor is set to the larger value minus three times the gap, never below zero,
        // so small gaps stand out: 100 and 80 give 100 - 60 = 40, while 100 and 20 give 100 - 240,
        // clamped to 0. Equal values take the else branch and start at 0.
        val difference = max(leftBarValue, rightBarValue) - min(leftBarValue, rightBarValue)
        if (difference > 0) {
            var minimumValue = max(leftBarValue, rightBarValue) - (3 * difference)
            minimumValue = max(0F, minimumValue)
            axisLeft.axisMinimum = minimumValue
        } else {
            axisLeft.axisMinimum = 0F
        }

        val set = BarDataSet(entries, "")
        val leftLabelText = chartSettings.leftLabelAppearance.topLineText
        val rightLabelText = chartSettings.rightLabelAppearance.topLineText
        // Builds each bar's label text as the label's top line, a comma, a dollar sign and the
        // value truncated to an integer, e.g. "You,$120" for 120.9 on the right bar; a null entry
        // or any x other than 1.0 gets the right label.
        set.valueFormatter = object : IValueFormatter {
            override fun getFormattedValue(
                value: Float,
                entry: Entry?,
                dataSetIndex: Int,
                viewPortHandler: ViewPortHandler?
            ): String {
                return if (entry != null && entry.x == 1.0F) {
                    "$leftLabelText,$${value.toInt()}"
                } else {
                    "$rightLabelText,$${value.toInt()}"
                }
            }
        }
        // Colors are applied in entry order, so the first goes to the left bar and the second to
        // the right.
        set.setColors(
            ContextCompat.getColor(
                context,
                chartSettings.barAppearance.leftBarColor
            ),
            ContextCompat.getColor(
                context,
                chartSettings.barAppearance.rightBarColor
            )
        )

        return set
    }

    /**
     * Returns, in pixels, the sum of the two text sizes of the taller bar's label, used as the top
     * viewport offset to leave room above it; on a tie the right label is used, and missing data
     * counts as 0.
     */
    private fun calculateHighestBarLabelTextHeight(): Float {
        val leftBarValue = chartSettings.data?.leftBarValue ?: 0F
        val rightBarValue = chartSettings.data?.rightBarValue ?: 0F

        return if (leftBarValue > rightBarValue) {
            resources.getDimension(chartSettings.leftLabelAppearance.topLineTextSize) +
                resources.getDimension(chartSettings.leftLabelAppearance.bottomLineTextSize)
        } else {
            resources.getDimension(chartSettings.rightLabelAppearance.topLineTextSize) +
                resources.getDimension(chartSettings.rightLabelAppearance.bottomLineTextSize)
        }
    }

    private fun renderOverlappedBarChart() {
        // The x positions list passed here must match the entries built in
        // setUpDataSetForRendering.
        renderer = OverlappedBarChartRenderer(
            this, animator, viewPortHandler,
            context, resources, listOf(1.0F, 1.75F), chartSettings
        )
    }

    /**
     *
     * Render empty state for BarChart
     *
     */
    fun renderNullGraph() {
        // Lowers the minimum height set in init; renderGraph raises it again for real data.
        minimumHeight = resources.getDimension(R.dimen.base_100dp).toInt()
        // Placeholder heights 2 and 1 give a gap of 1, so the floor 2 - 3 = -1 is clamped to 0.
        // These settings replace chartSettings, dropping any click callback and falling back to
        // the default label texts.
        val dataSet: BarDataSet = setUpDataSetForRendering(
            OverlappedBarChartSettings(
                data = OverlappedBarChartData(2F, 1F),
                barAppearance = BarAppearanceSettings(
                    leftBarColor = R.color.mercury_gray_06,
                    rightBarColor = R.color.overlapped_bar_chart_gray
                )
            )
        )
        // Value labels are hidden and the top offset is 0, since there is no real value to show.
        dataSet.setDrawValues(false)
        data = BarData(dataSet)
        eliminateMargins(0F)
        renderOverlappedBarChart()
    }

    private fun eliminateMargins(topValue: Float) {
        // Pads the x range around the bars at 1.0 and 1.75 so both fit with no side margins; the
        // viewport offsets leave space only at the top.
        xAxis.axisMinimum = 0.55F
        xAxis.axisMaximum = 2.2F
        setViewPortOffsets(
            0F,
            topValue,
            0F,
            0F
        )
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
        me?.let {
            val transformer = getTransformer(YAxis.AxisDependency.LEFT)
            // Converts the touch's pixel position into chart values through the left-axis
            // transformer, so values.x is in the same units as the bar positions.
            val values = transformer.getValuesByTouchPoint(me.x, me.y)

            // 1.375 is the midpoint between the bars at x = 1.0 and x = 1.75
            if (values.x < 1.375) {
                // The callbacks receive the bar's value from the current settings, not the tapped
                // coordinate; it is null only when the settings hold no data.
                chartSettings.barClickInterface?.onLeftBarClick(chartSettings.data?.leftBarValue)
            } else {
                chartSettings.barClickInterface?.onRightBarClick(chartSettings.data?.rightBarValue)
            }
        }
    }

    /**
     * The remaining gesture callbacks are required by the interface and do nothing; zoom, scaling
     * and highlighting are turned off in init.
     */
    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

    }

    override fun onChartLongPressed(me: MotionEvent?) {

    }

    override fun onChartDoubleTapped(me: MotionEvent?) {

    }

    override fun onChartFling(
        me1: MotionEvent?,
        me2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ) {

    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {

    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {

    }

    /**
     *
     * Settings for OverlappedBarChart
     *
     * @param data the chart data containing bar height information for each bar
     * @param leftLabelAppearance the settings for label attached to the bar on the left
     * @param rightLabelAppearance the settings for label attached to the bar on the right
     * @param barAppearance the settings for the bars of the chart
     *
     */
    data class OverlappedBarChartSettings(
        val data: OverlappedBarChartData? = null,
        val leftLabelAppearance: LabelAppearance = LabelAppearance(
            topLineText = "Other Minters"
        ),
        val rightLabelAppearance: LabelAppearance = LabelAppearance(
            topLineText = "You"
        ),
        val barAppearance: BarAppearanceSettings = BarAppearanceSettings(),
        val barClickInterface: IBarClick? = null
    ) : IChartData

    /**
     *
     * Chart data required for rendering data on barchart
     *
     * @param leftBarValue the height of the bar on the left
     * @param rightBarValue the height of the bar on the right
     *
     */
    data class OverlappedBarChartData(
        val leftBarValue: Float = 0F,
        val rightBarValue: Float = 0F
    )

    /**
     * Bar Click Interface
     * Provides callback when a bar is clicked
     */
    interface IBarClick {
        /**
         * Each callback receives the tapped bar's value from OverlappedBarChartData, or null when
         * no data is set.
         */
        fun onLeftBarClick(xValue: Float?)
        fun onRightBarClick(xValue: Float?)
    }

    /**
     * Appearance settings for the two bars
     */
    data class BarAppearanceSettings(
        @ColorRes val leftBarColor: Int = R.color.mercury_green_03,
        val leftBarMultiply: Boolean = false,
        val leftBarAlphaValue: Int = OPACITY_ALPHA_100_PERCENT,
        @ColorRes val rightBarColor: Int = R.color.overlapped_bar_chart_gray,
        val rightBarMultiply: Boolean = false,
        val rightBarAlphaValue: Int = OPACITY_ALPHA_70_PERCENT
    )

    /**
     * Appearance settings for the two-line label attached to a bar
     */
    data class LabelAppearance(
        val topLineText: String = "",
        val bottomLineText: String? = null,
        @ColorRes val topLineTextColor: Int = R.color.mercury_gray_02,
        @DimenRes val topLineTextSize: Int = R.dimen.text_size_14sp,
        @ColorRes val bottomLineTextColor: Int = R.color.mercury_gray_01,
        @DimenRes val bottomLineTextSize: Int = R.dimen.text_size_24sp
    )
}

/**
 * Alpha values on the 0-255 scale; 178 is 70 percent of 255 (178.5) rounded down.
 */
const val OPACITY_ALPHA_100_PERCENT = 255
const val OPACITY_ALPHA_70_PERCENT = 178
