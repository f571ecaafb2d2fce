/*
 * Draws a two-bar overlapped chart on top of MPAndroidChart's BarChartRenderer, drawing each bar
 * as a path with rounded top corners and each value label as two stacked text lines. drawDataSet
 * fills the inherited bar buffer, converts it to pixels, then walks it four floats per bar,
 * choosing blend mode and alpha by whether the bar is the buffer's first. drawValue picks left or
 * right label styling by matching the entry's x against the first of xValues, and anchors the text
 * to that bar's outer edge. Both methods share the inherited paints; drawValue styles copies of
 * the value paint rather than the original.
 */
package com.intuit.mint.designsystem.charts.barChart

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.intuit.mint.designsystem.R
import kotlin.math.min

/**
 * chart supplies the transformers and the bar width in value units, and xValues must hold at least
 * one value because drawValue reads index 0.
 */
class OverlappedBarChartRenderer(
    val chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    val context: Context,
    val resources: Resources,
    val xValues: List<Float>,
    val chartSettings: MintOverlappedBarChart.OverlappedBarChartSettings
) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawDataSet(
        c: Canvas?,
        dataSet: IBarDataSet?,
        index: Int
    ) {
        val trans: Transformer = chart.getTransformer(dataSet?.axisDependency)
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY
        // Without buffers there are no coordinates to draw, so the whole data set is skipped.
        if (mBarBuffers == null) return
        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setBarWidth(chart.barData.barWidth)
        buffer.setInverted(chart.isInverted(dataSet?.axisDependency))
        // feed writes left, top, right, bottom in value units for each entry, and
        // pointValuesToPixel converts them in place, so two entries give eight pixel floats.
        buffer.feed(dataSet)
        trans.pointValuesToPixel(buffer.buffer)
        var j = 0
        while (j < buffer.size()) {
            // Bars run in x order, so a bar whose right edge is left of the viewport is skipped,
            // and the first bar whose left edge is past the right bound ends the loop.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

            // j / 4 is the entry index, so j = 4 takes color 1, and the gray fallback applies only
            // when dataSet is null.
            mRenderPaint.color =
                dataSet?.getColor(j / 4)
                    ?: ContextCompat.getColor(
                        context,
                        com.intuit.mint.designsystem.R.color.overlapped_bar_chart_gray
                    )
            // The first bar is the left one, every other bar uses the right bar appearance
            when(j){
                // Setting the color above also sets the paint's alpha from that color, so the
                // explicit alpha values apply only when neither bar multiplies.
                0 -> {
                    if(chartSettings.barAppearance.leftBarMultiply){
                        mRenderPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
                    } else {
                        mRenderPaint.xfermode = null
                        if(!chartSettings.barAppearance.rightBarMultiply){
                            mRenderPaint.alpha = chartSettings.barAppearance.leftBarAlphaValue
                        }
                    }
                }
                else -> {
                    if(chartSettings.barAppearance.rightBarMultiply){
                        mRenderPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
                    } else {
                        mRenderPaint.xfermode = null
                        if(!chartSettings.barAppearance.leftBarMultiply){
                            mRenderPaint.alpha = chartSettings.barAppearance.rightBarAlphaValue
                        }
                    }
                }
            }

            // Both radii use the same dimension, and createRoundedTopRectangle shrinks them to fit
            // small bars.
            val path = createRoundedTopRectangle(
                buffer.buffer[j],    // left
                buffer.buffer[j + 1],// top
                buffer.buffer[j + 2],// right
                buffer.buffer[j + 3],// bottom
                resources.getDimension(com.intuit.mint.designsystem.R.dimen.radius_20dp),  // cornerRadius
                resources.getDimension(com.intuit.mint.designsystem.R.dimen.radius_20dp)   // cornerRadius
            )
            c?.drawPath(path, mRenderPaint)
            j += 4
        }
    }

    /**
     * The path starts on the right edge one radius below the top, curves into the top edge, runs
     * left, curves down the left side, and then closes along square bottom corners.
     */
    private fun createRoundedTopRectangle(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        rx: Float,
        ry: Float
    ): Path {
        val rectF = Path()

        val width = right - left
        val height = bottom - top

        // Ensure the corner radius doesn't exceed the dimensions of the rectangle
        val clampedRx = min(rx, width / 2)
        // For example, a 30 px wide bar with a 40 px radius gets rx = 15, so the two corners meet
        // and the flat top has zero length.
        val clampedRy = min(ry, height / 2)

        rectF.moveTo(right, top + clampedRy) // Top-right corner (start at the end of the top border)

        // Line to top-left corner (with rounded corner)
        rectF.rQuadTo(0f, -clampedRy, -clampedRx, -clampedRy)
        // This is the flat part of the top edge, the width minus both corner radii.
        rectF.rLineTo(-(width - clampedRx * 2), 0f)
        rectF.rQuadTo(-clampedRx, 0f, -clampedRx, clampedRy)

        // Line to bottom-left corner
        rectF.rLineTo(0f, height - clampedRy)
        // Line to bottom-right corner
        rectF.rLineTo(width, 0f)
        rectF.rLineTo(0f, -(height - clampedRy))
        rectF.close()

        return rectF
    }

    override fun drawValue(
        c: Canvas?,
        formatter: IValueFormatter?,
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        x: Float,
        y: Float,
        i: Int
    ) {
        // Get the formatted text
        val formattedText = formatter?.getFormattedValue(
            value, entry, dataSetIndex, mViewPortHandler
        )?.split(",")

        // Copies keep the per-label color, size and alignment from changing mValuePaint, which the
        // base renderer reuses for other labels.
        val paint = Paint(mValuePaint)
        val paint2 = Paint(mValuePaint)

        val trans = chart.getTransformer(YAxis.AxisDependency.LEFT)
        val valOffset = chart.barData.barWidth

        // This converts the bar width from value units to pixels, so a width of 0.4 at 100 px per
        // unit gives 40 px.
        val barWidth =
            trans.getPixelForValues(valOffset, 0f).x - trans.getPixelForValues(0f, 0f).x

        var line1Text: String
        var line2Text: String

        var line1TextPositionX: Float
        var line2TextPositionX: Float

        // Only an entry whose x equals xValues[0] exactly gets left styling; a null entry and
        // every other x get right styling.
        if (entry != null && entry.x.equals(xValues[0])) {
            line1Text = chartSettings.leftLabelAppearance.topLineText
            line2Text = chartSettings.leftLabelAppearance.bottomLineText
                ?: formattedText?.getOrNull(1) ?: ""

            // Align to the left and shift x position
            paint.textAlign = Paint.Align.LEFT
            paint2.textAlign = Paint.Align.LEFT
            // Left-aligned text starts at the bar's left edge, while the right branch ends its
            // text at the bar's right edge.
            line1TextPositionX = (x - barWidth / 2).toFloat()

            line2TextPositionX = line1TextPositionX

            paint.color = ContextCompat.getColor(context, chartSettings.leftLabelAppearance.topLineTextColor)
            paint.textSize = resources.getDimension(chartSettings.leftLabelAppearance.topLineTextSize)
            paint2.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            paint2.textSize = resources.getDimension(chartSettings.leftLabelAppearance.bottomLineTextSize)
            paint2.color = ContextCompat.getColor(context, chartSettings.leftLabelAppearance.bottomLineTextColor)
        } else {
            line1Text = chartSettings.rightLabelAppearance.topLineText
            line2Text = chartSettings.rightLabelAppearance.bottomLineText
                ?: formattedText?.getOrNull(1) ?: ""
            // Align to the right and shift x position
            paint.textAlign = Paint.Align.RIGHT
            paint2.textAlign = Paint.Align.RIGHT
            line1TextPositionX = (x + barWidth / 2).toFloat()
            line2TextPositionX = line1TextPositionX

            paint.color = ContextCompat.getColor(context, chartSettings.rightLabelAppearance.topLineTextColor)
            paint.textSize = resources.getDimension(chartSettings.rightLabelAppearance.topLineTextSize)
            paint2.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            paint2.textSize = resources.getDimension(chartSettings.rightLabelAppearance.bottomLineTextSize)
            paint2.color = ContextCompat.getColor(context, chartSettings.rightLabelAppearance.bottomLineTextColor)
        }

        // The bottom line sits just above the bar, the top line above the bottom line
        val firstLineYPosition = y - resources.getDimension(R.dimen.text_line_spacing_3sp)
        // With y = 200, a 3 px spacing and a 14 px bottom line, the bottom line's baseline is at
        // 197 and the top line's at 180.
        val secondLineYPosition = y - paint2.textSize - resources.getDimension(R.dimen.text_line_spacing_3sp) * 2

        c?.drawText(line1Text, line1TextPositionX, secondLineYPosition, paint)
        c?.drawText(line2Text, line2TextPositionX, firstLineYPosition, paint2)
    }
}
