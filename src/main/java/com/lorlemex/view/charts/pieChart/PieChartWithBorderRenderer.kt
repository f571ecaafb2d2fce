/*
 * Extends the MPAndroidChart pie renderer through its per-slice hooks. After the base fill, a
 * bordered slice gets a stroke along its own path. Before the base class draws a label, the shared
 * label paint gets the entry's size and color. Other data set types keep the base behavior.
 */
package com.lorlemex.view.charts.pieChart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws the slices of a [PieChartCustomDataSet] with a border around those whose entry has one, and
 * their labels in the entry's label color, larger for bordered slices.
 */
class PieChartWithBorderRenderer(
    chart: PieChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
) : PieChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Reused for every outline; width, color and dash effect are set again from the data set
     * before each stroke.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    override fun drawSlice(c: Canvas, set: IPieDataSet, entry: PieEntry, path: Path) {
        // Filling first puts the outline on top of the slice.
        super.drawSlice(c, set, entry, path)
        if (set is PieChartCustomDataSet && set.entryHasBorder(entry)) {
            borderPaint.strokeWidth = Utils.convertDpToPixel(set.borderWidth)
            borderPaint.color = ContextCompat.getColor(mChart.context, set.borderColor)
            borderPaint.pathEffect = set.borderPathEffect
            c.drawPath(path, borderPaint)
        }
    }

    override fun drawEntryLabel(c: Canvas, set: IPieDataSet, entry: PieEntry, label: String, x: Float, y: Float) {
        if (set is PieChartCustomDataSet) {
            val bordered = set.entryHasBorder(entry)
            mEntryLabelsPaint.textSize =
                Utils.convertDpToPixel(if (bordered) set.borderedLabelSize else set.regularLabelSize)
            // The cast requires every entry of such a data set to be a PieCustomEntry; the color
            // is a resource id resolved through the chart's context.
            mEntryLabelsPaint.color = ContextCompat.getColor(mChart.context, (entry as PieCustomEntry).labelColor)
        }
        super.drawEntryLabel(c, set, entry, label, x, y)
    }
}
