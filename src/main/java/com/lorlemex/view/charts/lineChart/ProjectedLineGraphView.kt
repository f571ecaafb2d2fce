/*
 * Draws a static spending chart: a filled solid line from the origin to the current point, an icon
 * at that point, and a filled dashed projection from it to an end point. Nothing is drawn from
 * chartData until renderChart is called. renderChart builds the three data sets, sets axis ranges
 * and labelled left-axis limit lines, swaps in custom data and Y-axis renderers, and then
 * invalidates. onDraw follows the base LineChart draw pass, except that the left-axis limit lines
 * are drawn after the data so they sit in front of the fills.
 */
package com.lorlemex.view.charts.lineChart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.lorlemex.shared.R
import kotlin.math.min

class ProjectedLineGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LineChart(context, attrs, defStyleAttr) {

    /**
     * Holds the data from the latest renderChart call, and stays null until the first call.
     */
    var chartData: ProjectedLineChartData? = null

    /**
     * Touch, pinch, double-tap and scale are all turned off, so the chart only changes when
     * renderChart is called again.
     */
    init {
        setBackgroundColor(Color.TRANSPARENT)
        description.isEnabled = false
        legend.isEnabled = false

        setTouchEnabled(false)
        setPinchZoom(false)
        setDoubleTapToZoomEnabled(false)
        setScaleEnabled(false)
    }

    fun renderChart(data: ProjectedLineChartData) {
        this.chartData = data

        // With zero offsets the content rect fills the whole view, so the padding comes from the
        // axis ranges set in setAxisSettings.
        setViewPortOffsets(0f, 0f, 0f, 0f)

        // All three sets share the point (dataPointX, dataPointY), so the solid and dashed lines
        // meet where the icon is drawn.
        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        dataSets.add(getSpendingSolidLineDataSet(data))
        dataSets.add(getCurrentSpentIconDataSet(data))
        dataSets.add(getProjectedSpendingDashedLineDataSet(data))

        val lineData = LineData(dataSets)
        this.data = lineData

        minimumHeight = resources.getDimension(R.dimen.base_200dp).toInt()
        setAxisSettings(data)

        // The renderer is replaced on every call and gets the chart's own animator and viewport
        // handler, so it draws in the same coordinates as the axes.
        renderer = ProjectedLineChartRenderer(this, animator, viewPortHandler)

        invalidate()
    }

    private fun setAxisSettings(
        chartData: ProjectedLineChartData,
    ) {
        xAxis.run {
            isEnabled = false

            // Pads two X units on each side so the origin and end points are not drawn on the view
            // edges; for example, endX = 30 gives a range of -2 to 32.
            axisMinimum = -2f
            axisMaximum = chartData.endX + 2
            setAvoidFirstLastClipping(true)
        }

        axisRight.run {
            isEnabled = false
        }

        axisLeft.run {
            // Leaves 10% headroom above the top value; for example, yAxisMax = 500 gives a maximum
            // of 550.
            axisMaximum = (chartData.yAxisMax * 1.1).toFloat()
            setYAxisMinimum(chartData, this)

            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            setDrawLimitLinesBehindData(false)
        }

        rendererLeftYAxis = ProjectedLineGraphYAxisRenderer(
            viewPortHandler,
            axisLeft,
            getTransformer(YAxis.AxisDependency.LEFT),
            context,
            resources
        )

        setupLimitLines(chartData, axisLeft)
    }

    /**
     * Example: with yAxisMax = 500 and dataPointY = 40, the formula gives -75 + 40 - 2 = -37, so
     * -37 wins; with dataPointY = 100 it gives 23, so the floor of -2 is used.
     */
    private fun setYAxisMinimum(
        chartData: ProjectedLineChartData,
        yAxis: YAxis
    ) {
        /**
         * Keeps at least -2f below zero and lowers the minimum further so the data point
         * still fits with some space below it.
         */
        yAxis.axisMinimum =
            min(-2f, (chartData.yAxisMax * -0.15 + chartData.dataPointY + -2f).toFloat())
    }

    /**
     * Builds the dollar-labelled horizontal lines on the left axis, whose labels are the only Y
     * text on the chart, since axis labels are turned off.
     */
    private fun ProjectedLineGraphView.setupLimitLines(
        chartData: ProjectedLineChartData,
        yAxis: YAxis
    ) {
        // Clearing first keeps repeated renderChart calls from piling up old lines.
        yAxis.removeAllLimitLines()
        chartData.highlightedYValue?.let {
            val highlightedYValue = it
            val highlightedYValueLabel = chartData.highlightedYValueLabel
                ?: "$${highlightedYValue.toInt()}"
            val threshold = LimitLine(highlightedYValue, highlightedYValueLabel)
            threshold.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            yAxis.addLimitLine(threshold)

            // Set the zero limit depending on the position
            if (chartData.endY < (highlightedYValue * 1.20)) {
                // Used when endY is below 120% of the highlighted value; for example, highlighted
                // = 200 and endY = 220 (under 240) give lines at 0, 100 and 200, with no separate
                // endY line.
                yAxis.addLimitLine(LimitLine(0f, "$0"))
                yAxis.addLimitLine(
                    LimitLine(
                        (highlightedYValue / 2),
                        "$${(highlightedYValue / 2f).toInt()}"
                    )
                ); // middle line
            } else if (chartData.endY * 0.2 > highlightedYValue) {
                // Used when the highlighted value is under a fifth of endY; for example, 200
                // against endY = 1500 (1500 × 0.2 = 300). The zero line is unlabelled here, and
                // endY gets its own line.
                yAxis.addLimitLine(LimitLine(0f, ""));
                yAxis.addLimitLine(LimitLine(chartData.endY, "$${chartData.endY.toInt()}"))
            } else {
                // Used between the two cases above, for example highlighted = 200 and endY = 600,
                // which gives labelled lines at 0, 200 and 600.
                yAxis.addLimitLine(LimitLine(0f, "$0"))
                yAxis.addLimitLine(LimitLine(chartData.endY, "$${chartData.endY.toInt()}"))
            }
        } ?: run {
            // Without a highlighted value show zero, half of the end Y value and the end Y value
            yAxis.addLimitLine(LimitLine(0f, "$0"))
            yAxis.addLimitLine(
                LimitLine(
                    (chartData.endY / 2),
                    "$${(chartData.endY / 2f).toInt()}"
                )
            ); // middle line
            yAxis.addLimitLine(LimitLine(chartData.endY, "$${chartData.endY.toInt()}"))
        }
    }

    /**
     * The fill under this line uses the gradient drawable, and circles are off, so only the
     * segment and its fill show.
     */
    private fun getSpendingSolidLineDataSet(chartData: ProjectedLineChartData): ILineDataSet {
        val xSpentEntries = ArrayList<Entry>()
        xSpentEntries.add(Entry(0f, 0f))

        xSpentEntries.add(Entry(chartData.dataPointX, chartData.dataPointY))

        val balanceDataSet = LineDataSet(xSpentEntries, "")
        balanceDataSet.setDrawCircles(false)
        balanceDataSet.setDrawCircleHole(false)
        balanceDataSet.setDrawValues(false)
        balanceDataSet.axisDependency = YAxis.AxisDependency.LEFT
        balanceDataSet.setDrawFilled(true)
        balanceDataSet.fillDrawable =
            ContextCompat.getDrawable(context, chartData.colors.chartGradientRes)
        balanceDataSet.lineWidth = resources.getDimension(R.dimen.base_1dp)
        balanceDataSet.color = ContextCompat.getColor(context, chartData.colors.chartColorRes)
        balanceDataSet.mode = LineDataSet.Mode.LINEAR
        return balanceDataSet
    }

    /**
     * A single entry carries the icon drawable at the current point; the circle settings below
     * style that same point.
     */
    private fun getCurrentSpentIconDataSet(chartData: ProjectedLineChartData): ILineDataSet {
        val currentBalanceEntries = ArrayList<Entry>()
        val drawable = ContextCompat.getDrawable(context, chartData.datapointIcon)

        currentBalanceEntries.add(
            Entry(
                chartData.dataPointX,
                chartData.dataPointY,
                drawable
            )
        )

        val currentSpentDataSet = LineDataSet(currentBalanceEntries, "")
        currentSpentDataSet.setDrawCircleHole(false)
        currentSpentDataSet.setDrawValues(false)
        currentSpentDataSet.setCircleColor(
            ContextCompat.getColor(
                context,
                chartData.colors.chartColorRes
            )
        )
        currentSpentDataSet.circleRadius = 20f
        currentSpentDataSet.setDrawIcons(true)
        currentSpentDataSet.axisDependency = YAxis.AxisDependency.LEFT
        return currentSpentDataSet
    }

    /**
     * Starts at the current point rather than the origin, so the projection continues the solid
     * line; the dash is 8dp drawn and 4dp gap, with phase 0.
     */
    private fun getProjectedSpendingDashedLineDataSet(chartData: ProjectedLineChartData): ILineDataSet {
        val projectedEntries = ArrayList<Entry>()
        projectedEntries.add(
            (Entry(chartData.dataPointX, chartData.dataPointY))
        )
        projectedEntries.add(Entry(chartData.endX, chartData.endY))

        val projectedBalanceDataSet = LineDataSet(projectedEntries, "")
        projectedBalanceDataSet.setDrawCircles(false)
        projectedBalanceDataSet.setDrawCircleHole(false)
        projectedBalanceDataSet.setDrawValues(false)
        projectedBalanceDataSet.axisDependency = YAxis.AxisDependency.LEFT
        projectedBalanceDataSet.setDrawFilled(true)
        projectedBalanceDataSet.fillDrawable =
            ContextCompat.getDrawable(context, chartData.colors.chartGradientRes)
        projectedBalanceDataSet.enableDashedLine(
            resources.getDimension(R.dimen.base_8dp),
            resources.getDimension(R.dimen.base_4dp), 0f
        )
        projectedBalanceDataSet.lineWidth = resources.getDimension(R.dimen.base_half_dp)
        projectedBalanceDataSet.color = ContextCompat.getColor(context, chartData.colors.chartColorRes)
        projectedBalanceDataSet.mode = LineDataSet.Mode.LINEAR
        return projectedBalanceDataSet
    }

    /**
     * Full draw pass of the chart; the left axis limit lines are drawn in front of the data.
     */
    override fun onDraw(canvas: Canvas?) {
        // Without data, the base class handles the whole draw.
        if (mData == null) {
            super.onDraw(canvas)
            return
        }
        drawGridBackground(canvas)
        // Recomputes the axes each frame before anything is drawn, because the renderers need the
        // current min and max.
        if (mAutoScaleMinMaxEnabled) {
            autoScale()
        }
        if (mAxisLeft.isEnabled) {
            mAxisRendererLeft.computeAxis(
                mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum,
                mAxisLeft.isInverted
            )
        }
        if (mAxisRight.isEnabled) {
            mAxisRendererRight.computeAxis(
                mAxisRight.mAxisMinimum,
                mAxisRight.mAxisMaximum, mAxisRight.isInverted
            )
        }
        if (mXAxis.isEnabled) {
            mXAxisRenderer.computeAxis(
                mXAxis.mAxisMinimum, mXAxis.mAxisMaximum,
                false
            )
        }
        mXAxisRenderer.renderAxisLine(canvas)
        // These calls are made whether or not an axis is enabled; setAxisSettings already turns
        // off the left axis line and grid lines.
        mAxisRendererLeft.renderAxisLine(canvas)
        mAxisRendererRight.renderAxisLine(canvas)
        mXAxisRenderer.renderGridLines(canvas)
        mAxisRendererLeft.renderGridLines(canvas)
        mAxisRendererRight.renderGridLines(canvas)
        // Only X and right-axis limit lines can be drawn behind the data; the left ones are always
        // drawn later.
        if (mXAxis.isEnabled && mXAxis.isDrawLimitLinesBehindDataEnabled) {
            mXAxisRenderer.renderLimitLines(canvas)
        }
        if (mAxisRight.isEnabled && mAxisRight.isDrawLimitLinesBehindDataEnabled) {
            mAxisRendererRight.renderLimitLines(canvas)
        }
        // The clip keeps the fills and lines inside the content rect, and restoring the saved
        // count removes it before the limit lines are drawn.
        val clipRestoreCount = canvas?.save()
        canvas?.clipRect(mViewPortHandler.contentRect)
        mRenderer.drawData(canvas)
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight)
        }
        // If the canvas is null, there was no save, and 0 is passed in its place.
        canvas?.restoreToCount(clipRestoreCount ?: 0)

        // render left-side axis limit lines after data renderer so they are in front
        mAxisRendererLeft.renderLimitLines(canvas)
        // Extras come after the left limit lines, so they are drawn on top of those lines.
        mRenderer.drawExtras(canvas)
        if (mXAxis.isEnabled && !mXAxis.isDrawLimitLinesBehindDataEnabled) {
            mXAxisRenderer.renderLimitLines(canvas)
        }
        if (mAxisRight.isEnabled && !mAxisRight.isDrawLimitLinesBehindDataEnabled) {
            mAxisRendererRight.renderLimitLines(canvas)
        }

        mXAxisRenderer.renderAxisLabels(canvas)
        mAxisRendererLeft.renderAxisLabels(canvas)
        mAxisRendererRight.renderAxisLabels(canvas)
        // Value drawing is clipped to the content rect only when that option is on; otherwise
        // values may extend past it.
        if (isClipValuesToContentEnabled) {
            val clipValueRestoreCount = canvas?.save()
            canvas?.clipRect(mViewPortHandler.contentRect)
            mRenderer.drawValues(canvas)
            canvas?.restoreToCount(clipValueRestoreCount ?: 0)
        } else {
            mRenderer.drawValues(canvas)
        }
        mLegendRenderer.renderLegend(canvas)

        drawDescription(canvas)
        drawMarkers(canvas)
    }
}
