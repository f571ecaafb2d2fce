/*
 * Replaces the y-axis tick labels with one label per limit line. Each label is the limit's short
 * dollar text drawn on a rounded pill of backgroundColor, placed 10 px right of the axis position
 * and vertically centred on the line. The library's shared label paint is reconfigured for each
 * label, so its colour, typeface and style stay changed after this draw.
 */
package com.lorlemex.herographs.utility

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import androidx.annotation.ColorInt

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class CustomYAxisRenderer(viewPortHandler: ViewPortHandler, yAxis: YAxis, trans: Transformer,
    @param:ColorInt val backgroundColor: Int, @param:ColorInt val textColor: Int
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
        val padding = 5f
        val xOffset = fixedPosition + 10

        if (c != null) {
            val labelLimits = mYAxis.limitLines

            val position = FloatArray(2)

            for (i in labelLimits.indices) {
                val mBackgroundPaint = Paint()
                mBackgroundPaint.style = Paint.Style.FILL
                mBackgroundPaint.color = backgroundColor

                mAxisLabelPaint.color = textColor
                mAxisLabelPaint.textSize = mAxisLabelPaint.textSize
                mAxisLabelPaint.pathEffect = null
                mAxisLabelPaint.typeface = labelLimits[i].typeface
                mAxisLabelPaint.strokeWidth = 0.5f
                mAxisLabelPaint.style = labelLimits[i].textStyle
                val text = HeroGraphUtils.getFormattedNumber(labelLimits[i].limit.toLong())
                // Only the y slot is transformed; the x slot stays 0 and is never read. The limit
                // is truncated to a whole number for the text.
                position[1] = labelLimits[i].limit
                mTrans.pointValuesToPixel(position)
                val textHalf = Utils.convertDpToPixel(padding)
                val paddingHalf = Utils.convertDpToPixel(padding)
                val textHeight = Utils.calcTextHeight(mAxisLabelPaint, text)
                val textWidth = Utils.calcTextWidth(mAxisLabelPaint, text)
                val textLeft = xOffset
                val textBottom = position[1] + textHeight / 2

                // The pill pads the text by 5 dp on every side. For example, 30 px tall text at 2x
                // density gives a 50 px tall rect and a 25 px radius, which rounds the ends into
                // half circles.
                val rect = RectF(textLeft - textHalf, textBottom - textHeight - paddingHalf, textLeft + textWidth + textHalf, textBottom + paddingHalf)
                val radius = (rect.bottom - rect.top) / 2
                c.drawRoundRect(rect, radius, radius, mBackgroundPaint)
                c.drawText(text, xOffset, textBottom, mAxisLabelPaint)
            }
        }
    }
}
