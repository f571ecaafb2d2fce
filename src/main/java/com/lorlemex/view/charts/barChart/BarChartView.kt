package com.lorlemex.view.charts.barChart

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.lorlemex.shared.R

import java.util.ArrayList

/**
 * Chart view for Bar Chart. Structures the chart based on the input data.
 */
class BarChartView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BarChart(context, attrs, defStyleAttr) {

    /**
     * Main function to render bar chart view with the given input data.
     */
    fun setupBarChart(barChartData: BarChartData) {
        setupChartDataPoints(this, barChartData)
        applyChartStyling(this)

        invalidate()
    }

    /**
     * Sets up the required data, labels, colors, and indexes for the bar chart.
     */
    private fun setupChartDataPoints(chart: BarChart, barChartData: BarChartData) {
        val entries = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()

        // Bar x is the source list index, so a null-valued entry leaves a gap and adds no
        // color. Colors are matched to bars by position.
        barChartData.entries.forEachIndexed { index, entry ->
            val value = entry.value?.let {
                // If value is 0, render a placeholder point.
                if (it == 0) BarEntry(index.toFloat(), 4f)
                else BarEntry(index.toFloat(), it.toFloat())
            }

            value?.let {
                entries.add(it)
                colors.add(ContextCompat.getColor(chart.context, entry.barColor))
            }
        }

        val barDataSet = BarDataSet(entries, "Data").apply {
            this.colors = colors
            // Disables the highlight functionality on tap.
            isHighlightEnabled = false
        }

        setupBarLabels(barDataSet, barChartData)

        // Counts every source entry, with a step of at least 1, so labels fall on each source
        // index.
        chart.xAxis.labelCount = barChartData.entries.size
        chart.xAxis.granularity = 1f

        // Axis values are source indexes, which getEntry maps back to entries.
        chart.xAxis.valueFormatter = AxisFormatter(barChartData)

        chart.data = BarData(barDataSet)
        chart.animateY(BarChartConstants.BAR_CHART_ANIMATION_TIME)

        // A new renderer is set on every call, replacing the previous one.
        chart.renderer = RoundedBarChartRenderer(
            chart,
            chart.animator,
            chart.viewPortHandler).apply {
                setRadius(BarChartConstants.BAR_CHART_BAR_RADIUS)
        }
    }

    /**
     * Styles labels on a bar.
     */
    private fun setupBarLabels(barDataSet: BarDataSet, barChartData: BarChartData) {
        barDataSet.apply {
            valueTextColor = ContextCompat.getColor(context, R.color.mercury_gray_01)
            valueTextSize = BarChartConstants.BAR_CHART_LABEL_TEXT_SIZE
            valueTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
            /**
             * Formats and sets the bar value to its associated label.
             */
            valueFormatter = object : IValueFormatter {
                override fun getFormattedValue(
                    value: Float,
                    entry: Entry,
                    dataSetIndex: Int,
                    viewPortHandler: ViewPortHandler?
                ): String? {
                    // Shows the entry's label, not the bar value, so a placeholder height of 4
                    // never appears as text.
                    return getEntry(barChartData, entry.x).label
                }
            }
        }
    }

    /**
     * Styles the actual chart.
     */
    private fun applyChartStyling(chart: BarChart) {
        with(chart.xAxis) {
            // Disable x-grid lines for chart.
            setDrawGridLines(false)
            // Disable x-axis initial line.
            setDrawAxisLine(false)
            textColor = ContextCompat.getColor(context, R.color.mercury_gray_01)
            textSize = BarChartConstants.BAR_CHART_LABEL_TEXT_SIZE
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            position = XAxis.XAxisPosition.BOTTOM
        }

        with(chart.axisLeft) {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            // Bars start from zero, so the placeholder height of 4 stays visible.
            axisMinimum = 0f
        }

        with(chart.axisRight) {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            axisMinimum = 0f
        }

        // Disable the description of the graph.
        chart.description.isEnabled = false
        // Disable the legend of the graph.
        chart.legend.isEnabled = false
        // Disable graph zoom on pinch.
        chart.setPinchZoom(false)
        // Disable graph zoom on scale.
        chart.setScaleEnabled(false)
        // Disable graph zoom on double tap.
        chart.setDoubleTapToZoomEnabled(false)
        // Removes the viewport offsets except the bottom one.
        chart.setViewPortOffsets(0f, 0f, 0f, chart.viewPortHandler.offsetBottom())
    }

    /**
     * Groups the formatting of bar label using the given data.
     */
    inner class AxisFormatter(private val barChartData: BarChartData): IndexAxisValueFormatter() {

        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // An entry without an axis label shows no text.
            return getEntry(barChartData, value).axisLabel ?: ""
        }
    }

    /**
     * Helper function to get the current entry.
     */
    private fun getEntry(barChartData: BarChartData, index: Float): BarChartDataEntry {
        // Truncates, so 2.7 gives entry 2; an index outside the list throws.
        return barChartData.entries[index.toInt()]
    }

}
