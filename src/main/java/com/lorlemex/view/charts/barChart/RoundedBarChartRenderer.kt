package com.lorlemex.view.charts.barChart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs
import kotlin.math.min

/**
 * Bar renderer that draws every bar (and its shadow) as a rectangle with rounded corners. The
 * radius is in pixels and is clamped to half the bar's width and height, so a short bar becomes a
 * pill instead of overflowing.
 */
class RoundedBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    private var radius = 0f

    private val barRect = RectF()

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    override fun drawDataSet(c: Canvas?, dataSet: IBarDataSet?, index: Int) {
        if (c == null || dataSet == null) return
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val buffer = mBarBuffers[index]
        buffer.setPhases(mAnimator.phaseX, mAnimator.phaseY)
        buffer.setDataSet(index)
        buffer.setBarWidth(mChart.barData.barWidth)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.feed(dataSet)
        trans.pointValuesToPixel(buffer.buffer)

        var j = 0
        // Four floats per bar: left, top, right, bottom.
        while (j < buffer.size()) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

            if (mChart.isDrawBarShadowEnabled) {
                barRect.set(
                    buffer.buffer[j], mViewPortHandler.contentTop(),
                    buffer.buffer[j + 2], mViewPortHandler.contentBottom()
                )
                drawRounded(c, barRect, mShadowPaint)
            }

            mRenderPaint.color = dataSet.getColor(j / 4)
            barRect.set(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3])
            drawRounded(c, barRect, mRenderPaint)
            j += 4
        }
    }

    private fun drawRounded(c: Canvas, rect: RectF, paint: Paint) {
        // An inverted axis gives a negative height, so the clamp uses the absolute size.
        val r = min(radius, min(rect.width() / 2f, abs(rect.height()) / 2f))
        c.drawRoundRect(rect, r, r, paint)
    }
}
