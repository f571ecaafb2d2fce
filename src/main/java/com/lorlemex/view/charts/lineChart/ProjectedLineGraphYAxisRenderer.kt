/*
 * Draws each enabled Y-axis limit line as a horizontal path across the chart's content area and
 * places its label just above the line's left end. The stroke color, stroke width, label color and
 * text size come from app resources, so every limit line looks the same whatever colors it carries
 * itself. Each limit value is mapped to a pixel y through the transformer. The base renderer's
 * shared buffer, path and paint are reused and reset for each line. Each line is drawn under its
 * own clip, which is restored before the next line.
 */
package com.lorlemex.view.charts.lineChart

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.lorlemex.shared.R

class ProjectedLineGraphYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
    val context: Context,
    val resources: Resources,
) : YAxisRenderer(viewPortHandler, yAxis, trans) {
    override fun renderLimitLines(c: Canvas?) {
        val limitLines = mYAxis.limitLines

        // A null or empty list draws nothing.
        if (limitLines == null || limitLines.size <= 0) return
        val pts = mRenderLimitLinesBuffer
        // Only the y value is converted, so x stays zero; the buffer is shared, so both slots are
        // set before use.
        pts[0] = 0f
        pts[1] = 0f
        val limitLinePath = mRenderLimitLines
        limitLinePath.reset()

        for (i in limitLines.indices) {
            val l = limitLines[i]
            if (!l.isEnabled) continue
            // Falls back to 0 when there is no canvas; the restore at the end of the loop undoes
            // this line's clip.
            val clipRestoreCount = c?.save() ?: 0
            mLimitLineClippingRect.set(mViewPortHandler.contentRect)
            // A negative inset grows the clip vertically by the line width, so a line at the top
            // or bottom content edge is not cut off.
            mLimitLineClippingRect.inset(0f, -l.lineWidth)
            c?.clipRect(mLimitLineClippingRect)
            // The paint is shared with the label drawing below, so style, color, width and dash
            // are set again for every line.
            mLimitLinePaint.style = Paint.Style.STROKE
            mLimitLinePaint.color = ContextCompat.getColor(context, R.color.mercury_gray_05)
            mLimitLinePaint.strokeWidth = resources.getDimension(R.dimen.base_1dp)
            mLimitLinePaint.pathEffect = l.dashPathEffect
            pts[1] = l.limit
            // Converts in place, so pts[1] now holds the pixel y of the limit value.
            mTrans.pointValuesToPixel(pts)
            limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[1])
            limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1])
            c?.drawPath(limitLinePath, mLimitLinePaint)
            // Cleared so the next limit line does not redraw this segment.
            limitLinePath.reset()
            val label = l.label

            if (label != null && label != "") {
                mLimitLinePaint.style = l.textStyle
                // Removes the dash so the label text is not drawn dashed.
                mLimitLinePaint.pathEffect = null
                mLimitLinePaint.color = ContextCompat.getColor(context, R.color.mercury_gray_03)
                mLimitLinePaint.typeface = l.typeface
                mLimitLinePaint.strokeWidth = 0.5f
                mLimitLinePaint.textSize = resources.getDimension(R.dimen.text_size_12sp)

                val labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label).toFloat()
                val xOffset = Utils.convertDpToPixel(4f) + l.xOffset
                val yOffset = l.lineWidth + labelLineHeight + l.yOffset + resources.getDimension(R.dimen.margin_4dp)

                mLimitLinePaint.textAlign = Paint.Align.LEFT
                // The label height cancels out, so the baseline is pts[1] minus line width,
                // yOffset and the 4dp margin; for example, 200 - 1 - 0 - 4 = 195 puts the text
                // just above the line.
                c?.drawText(
                    label,
                    mViewPortHandler.contentLeft() + xOffset,
                    pts[1] - yOffset + labelLineHeight,
                    mLimitLinePaint,
                )
            }
            c?.restoreToCount(clipRestoreCount)
        }
    }
}
