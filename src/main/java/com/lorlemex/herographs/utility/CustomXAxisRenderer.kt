/*
 * Draws the chart's x-axis for a date series on top of MPAndroidChart's renderer.
 * computeAxisValues replaces the library's evenly spaced ticks with one tick per date in
 * labelArray. drawLabels then turns those tick values into pixels and draws each label that falls
 * inside the viewport, and also paints a band below the plot area. labelArray must hold the dates
 * before the axis is computed, since the tick list is rebuilt from it on every computation.
 */
package com.lorlemex.herographs.utility

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.res.ResourcesCompat

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.lorlemex.herographs.R
import com.lorlemex.herographs.graph.MercuryLineChartDataSet

import java.util.Date

class CustomXAxisRenderer(viewPortHandler: ViewPortHandler?, xAxis: XAxis?, trans: Transformer?,
    var labelArray: List<Date>, val context: Context)
: XAxisRenderer(viewPortHandler, xAxis, trans) {

    /**
     * super runs first so the axis keeps the rest of its computed state, and then its ticks are
     * overwritten. For example, three dates give three entries, each at dateToX of its date.
     */
    override fun computeAxisValues(min: Float, max: Float) {
        super.computeAxisValues(min, max)
        mAxis.labelCount = labelArray.size
        mAxis.mEntries = labelArray.map { insight -> MercuryLineChartDataSet.dateToX(insight) }.toFloatArray()
        mAxis.mEntryCount = labelArray.size
    }

    override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
        val labelRotationAngleDegrees = mXAxis.labelRotationAngle
        val centeringEnabled = mXAxis.isCenterAxisLabelsEnabled
        // Interleaved x,y pairs, the layout pointValuesToPixel expects. Only the x slots are
        // filled; y stays 0 and is not read afterwards.
        val positions = FloatArray(mXAxis.mEntryCount * 2)
        var i = 0
        while (i < positions.size) {
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2]
            } else {
                positions[i] = mXAxis.mEntries[i / 2]
            }
            i += 2
        }
        mTrans.pointValuesToPixel(positions)
        i = 0
        while (i < positions.size) {
            var x = positions[i]
            if (mViewPortHandler.isInBoundsX(x)) {
                // The text comes from the value-space entry, even when centring has moved the
                // drawn position.
                val label = mXAxis.valueFormatter.getFormattedValue(mXAxis.mEntries[i / 2], mXAxis)
                if (mXAxis.isAvoidFirstLastClippingEnabled) {
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()
                        // The last label moves left by half its width only when it is wider than
                        // twice the right offset and would also pass the chart's right edge.
                        if (width > mViewPortHandler.offsetRight() * 2 && x + width > mViewPortHandler.chartWidth) {
                            x -= width / 2
                        }
                    } else if (i == 0) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()
                        x += width / 2
                    }
                }

                // The band from the content bottom to the chart bottom is painted only when the
                // first entry is in bounds. It is painted before that label so the text lands on
                // top of it.
                if (i == 0) {
                    val p = Paint()
                    p.color = ResourcesCompat.getColor(context.resources, R.color.bottom_fill, null)
                    p.style = Paint.Style.FILL
                    c?.drawRect(0f, mViewPortHandler.contentBottom(), mViewPortHandler.chartWidth, mViewPortHandler.chartHeight, p)

                }
                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees)
            }

            i += 2
        }
    }
}
