package com.lorlemex.view.charts.lineChart

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.hypot
import kotlin.math.min

/**
 * Line renderer of the projected line chart. Value texts are drawn as usual; an entry icon (the
 * data point's category icon) is drawn centred on its point and, when its data set draws circles,
 * scaled down to fit inside that circle, so the icon always sits within the coloured disc behind
 * it whatever its intrinsic size.
 */
class ProjectedLineChartRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    override fun drawValues(c: Canvas?) {
        val data = mChart.lineData
        if (c == null || data == null || data.entryCount >= mChart.maxVisibleCount) return
        for (i in 0 until data.dataSetCount) {
            val set = data.getDataSetByIndex(i)
            if (!set.isVisible || (!set.isDrawValuesEnabled && !set.isDrawIconsEnabled)) continue
            applyValueTextStyle(set)
            val pts = points(set)
            val circleRadius =
                if (set.isDrawCirclesEnabled) set.circleRadius else 0f
            val lift = circleRadius + Utils.convertDpToPixel(5f)
            var j = 0
            while (j * 2 < pts.size) {
                val x = pts[j * 2]
                val y = pts[j * 2 + 1]
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) {
                    j++
                    continue
                }
                val entry = set.getEntryForIndex(j)
                if (set.isDrawValuesEnabled) {
                    drawValue(c, set.valueFormatter, entry.y, entry, i, x, y - lift, set.getValueTextColor(j))
                }
                val icon = entry.icon
                if (icon != null && set.isDrawIconsEnabled) {
                    var halfWidth = icon.intrinsicWidth / 2f
                    var halfHeight = icon.intrinsicHeight / 2f
                    if (circleRadius > 0f && halfWidth > 0f && halfHeight > 0f) {
                        // The largest size that keeps the icon's corners inside the circle, keeping
                        // its aspect ratio; an icon that already fits keeps its size.
                        val diagonal = hypot(halfWidth, halfHeight)
                        val scale = min(1f, circleRadius / diagonal)
                        halfWidth *= scale
                        halfHeight *= scale
                    }
                    icon.setBounds(
                        (x - halfWidth).toInt(), (y - halfHeight).toInt(),
                        (x + halfWidth).toInt(), (y + halfHeight).toInt()
                    )
                    icon.draw(c)
                }
                j++
            }
        }
    }
}
