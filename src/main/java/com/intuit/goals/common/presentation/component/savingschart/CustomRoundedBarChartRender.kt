/*
 * Draws each bar of a data set as a filled path. drawDataSet loads that data set's values into the
 * renderer's buffer, turns them into pixels, and walks the bars left to right. It skips bars
 * before the content area and stops at the first bar past it. The same rectangle and path are
 * reused for every bar.
 */
package com.intuit.goals.common.presentation.component.savingschart

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Bar renderer that draws each bar with rounded top corners (radius half the bar's width, at most
 * its height) and a square base on the axis.
 */
class CustomRoundedBarChartRender(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    private val barRect = RectF()
    private val barPath = Path()

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val buffer = mBarBuffers[index]
        // Phases, width and inversion are set before feed, which computes each bar's edges from
        // them.
        buffer.setPhases(mAnimator.phaseX, mAnimator.phaseY)
        buffer.setDataSet(index)
        buffer.setBarWidth(mChart.barData.barWidth)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.feed(dataSet)
        trans.pointValuesToPixel(buffer.buffer)
        // Each bar takes four floats (left, top, right, bottom), so j / 4 is its index: j = 8 is
        // the third bar and takes colour 2.
        for (j in 0 until buffer.size() step 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) continue
            // Break rather than continue, since bars come in rising x order and none further on
            // can be visible.
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break
            if (mChart.isDrawBarShadowEnabled) {
                c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2],
                    mViewPortHandler.contentBottom(), mShadowPaint)
            }
            mRenderPaint.color = dataSet.getColor(j / 4)
            barRect.set(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3])
            // A bar 40 px wide and 100 px tall gets radius 20; one only 10 px tall gets 10.
            val radius = minOf(barRect.width() / 2f, barRect.height())
            barPath.reset()
            // The eight values are x and y radii for top-left, top-right, bottom-right and
            // bottom-left in that order.
            barPath.addRoundRect(barRect, floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), Path.Direction.CW)
            c.drawPath(barPath, mRenderPaint)
        }
    }
}
