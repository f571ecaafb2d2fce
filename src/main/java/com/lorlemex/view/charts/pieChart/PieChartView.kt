/*
 * Turns PieChartData into a styled donut chart whose slices can carry a highlight border.
 * setupPieChart runs the base init, then builds the data set and installs the border renderer,
 * then applies styling, and finally invalidates to redraw. Each entry becomes a PieCustomEntry
 * tagged with its list position and border flag, so the custom data set can identify each slice.
 */
package com.lorlemex.view.charts.pieChart

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData

import kotlin.jvm.JvmOverloads

/**
 * A pie chart whose slices can be drawn with a highlighting border.
 */

class PieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PieChart(context, attrs, defStyleAttr) {
    fun setupPieChart(inputData: PieChartData) {
        init()
        setupPieDataSet(inputData)
        applyChartStyling()

        invalidate()
    }

    private fun setupPieDataSet(inputData: PieChartData) {
        // The index from mapIndexed is the slice's position, which the data set returns as the
        // entry index; the color list below keeps the same order.
        val list = inputData.entries.mapIndexed { index, it ->
            PieCustomEntry(it.value, it.label, index, it.hasBorder, it.labelColorRes)
        }.toMutableList()

        val pieDataSet = PieChartCustomDataSet(
            list,
            borderWidth = 2f,
            borderColor = inputData.sliceBorderColor,
            borderedLabelSize = 24f,
            regularLabelSize = 12f,
            borderPathEffect = DashPathEffect(floatArrayOf(40f, 20f), 0f),
        )
        // With a context, these values are treated as color resource ids and resolved to colors.
        pieDataSet.setColors(
            inputData.entries.map { it.sliceColorRes }.toIntArray(),
            context,
        )
        pieDataSet.setDrawValues(false)
        pieDataSet.sliceSpace = 1f

        val pieData = PieData(
            pieDataSet,
        )

        // The renderer is installed before the data is assigned.
        renderer = PieChartWithBorderRenderer(
            this,
            this@PieChartView.animator,
            this@PieChartView.viewPortHandler,
        )
        data = pieData
    }

    private fun applyChartStyling() {
        isDrawHoleEnabled = true
        holeRadius = 50f
        // Equal to the hole radius, so no translucent ring shows around the hole.
        transparentCircleRadius = 50f

        description.isEnabled = false
        legend.isEnabled = false
        rotationAngle = 225f
        setDrawEntryLabels(true)
        setEntryLabelTypeface(Typeface.DEFAULT_BOLD)
        // Tapping never highlights, so borders come only from each entry's hasBorder flag.
        isHighlightPerTapEnabled = false
        isRotationEnabled = false
    }
}
