/*
 * Draws a two-bar comparison chart on top of BarChart, adding a tinted band for the difference
 * between the bars and a text label beside each bar. Styling comes from MintBarChart XML
 * attributes read once in init, and the label paints are built from those values afterwards. As
 * the base class computes each bar's rect, calculateGradientRect records the amount and rect in
 * barRects, restarting the list at group 0. drawShadedGradientAndSepratorLine then reads that list
 * and, only when it holds exactly two entries, chooses the band shape and label positions from the
 * signs of the two amounts.
 */
package com.intuit.mint.designsystem.charts

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.intuit.mint.designsystem.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LabeledBarChart(context: Context, attrs: AttributeSet?) :
        BarChart(context, attrs) {
    /**
     * Both label paints are lateinit because they are created at the end of init; bottomLabelPaint
     * copies its text size and color from fields the attribute block sets.
     */
    private lateinit var bottomLabelPaint: Paint
    private lateinit var topLabelPaint: Paint
    private val dashedSeparatorPaint = Paint()
    /**
     * One amount and rect per bar drawn in the current pass, so equal amounts keep their own entry.
     */
    private val barRects = mutableListOf<Pair<Double, Rect>>()
    var dashedColor = Color.CYAN
    var dashedWidth = 4F
    var dashedGap = 4F
    /**
     * Minimum height in pixels a difference band needs before applyGradient draws it; also the
     * fallback when the min_curve_threshold attribute is absent.
     */
    var minHeightForCurveThreshold = 18

    var paddingBetweenYLables = 0F
    var paddingBetweenXLabels = 0F
    var topLabelTextSize = 0F
    var bottomLabelTextSize = 0F
    /**
     * Color of the label for the first recorded bar (group 0); topLabelCurrentTextColor colors the
     * second bar's label.
     */
    var topLabelPreviousTextColor = 0
    var topLabelCurrentTextColor = 0
    var bottomLabelCurrentTextColor = 0
    /**
     * Extra pixels added to topLabelTextSize for the second bar's label; read from a fixed
     * dimension, not from an attribute.
     */
    var highlightTextSize = 0
    var currentDiffGradientColor = 0
    var barWidth = 0f
    var enableAutoTextResize = false
    /**
     * Floor for auto resize, as a percentage of the label's configured size: 60 means text never
     * shrinks below 60% of it.
     */
    var mintAutoTextResizePercentage = 0

    private fun initTopLabelPaint() {
        topLabelPaint = Paint()
        topLabelPaint.apply {
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            typeface = ResourcesCompat.getFont(context, R.font.roboto_black)
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
        }
    }

    private fun initBottomLabelPaint() {
        bottomLabelPaint = Paint()
        bottomLabelPaint.apply {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
            textSize = bottomLabelTextSize
            color = bottomLabelCurrentTextColor
        }
    }

    init {
        showXAxis = false
        showYLines = false
        DEFAULT_Y_LINES = 6

        // Without attrs the block is skipped, so every field keeps its declared initial value and
        // sizes, paddings and barWidth stay 0.
        val attrArray: TypedArray? = if (attrs != null) context.obtainStyledAttributes(attrs, R.styleable.MintBarChart, 0, 0) else null
        attrArray?.let {
            paddingBetweenYLables = it.getDimension(R.styleable.MintBarChart_padding_labels, resources.getDimension(R.dimen.padding_16dp))
            paddingBetweenXLabels = it.getDimension(R.styleable.MintBarChart_padding_x_labels, resources.getDimension(R.dimen.padding_8dp))
            topLabelTextSize = it.getDimension(R.styleable.MintBarChart_text_size_top, resources.getDimension(R.dimen.text_size_22sp))
            bottomLabelTextSize = it.getDimension(R.styleable.MintBarChart_text_size_bottom, resources.getDimension(R.dimen.text_size_14sp))
            topLabelPreviousTextColor = it.getColor(R.styleable.MintBarChart_text_color_top, ContextCompat.getColor(context, R.color.black))
            topLabelCurrentTextColor = it.getColor(R.styleable.MintBarChart_text_color_top, ContextCompat.getColor(context, R.color.black))
            bottomLabelCurrentTextColor = it.getColor(R.styleable.MintBarChart_text_color_bottom, ContextCompat.getColor(context, R.color.mercury_gray_03))
            highlightTextSize = resources.getDimensionPixelSize(R.dimen.text_size_2sp)
            currentDiffGradientColor = it.getColor(R.styleable.MintBarChart_diff_gradient_color, ContextCompat.getColor(context, R.color.gray))
            barWidth = it.getDimension(R.styleable.MintBarChart_bar_graph_width, resources.getDimension(R.dimen.base_100dp))
            dashedColor = it.getColor(R.styleable.MintBarChart_dashed_line_color, ContextCompat.getColor(context, R.color.spindle))
            dashedWidth = it.getDimension(R.styleable.MintBarChart_dashed_line_width, resources.getDimension(R.dimen.base_8dp))
            dashedGap = it.getDimension(R.styleable.MintBarChart_dashed_line_space, resources.getDimension(R.dimen.base_4dp))
            minHeightForCurveThreshold = it.getDimensionPixelSize(R.styleable.MintBarChart_min_curve_threshold, minHeightForCurveThreshold)
            enableAutoTextResize = it.getBoolean(R.styleable.MintBarChart_enable_auto_text_resize, false)
            mintAutoTextResizePercentage = it.getInteger(R.styleable.MintBarChart_min_threshold_percent_auto_resize, 60)
            // Recycled inside let, so it runs only when attributes were obtained.
            it.recycle()
        }

        // Configured after the attribute block so the dash pattern uses the styled values:
        // dashedWidth 8 and dashedGap 4 give 8 px dashes separated by 4 px gaps.
        dashedSeparatorPaint.apply {
            alpha = 255
            strokeWidth = 1.0f
            color = dashedColor
            style = Paint.Style.FILL_AND_STROKE
            pathEffect = DashPathEffect(floatArrayOf(dashedWidth, dashedGap), 0f)
        }
        yLabelWidth = 0
        // Paints are created last because initBottomLabelPaint reads bottomLabelTextSize and
        // bottomLabelCurrentTextColor.
        initTopLabelPaint()
        initBottomLabelPaint()
    }

    override fun calculateGradientRect(groupAmount: Double, groupIndex: Int, res: Resources?,
                                       showAsSelected: Boolean, canvas: Canvas?, groupLeft: Float,
                                       groupRight: Float): Rect {
        val rect = super.calculateGradientRect(groupAmount, groupIndex, res, showAsSelected, canvas, groupLeft, groupRight)
        // Records every rect the base class computes in the current pass so the shaded difference
        // and labels can be drawn later in drawShadedGradientAndSepratorLine.
        if (groupIndex == 0) {
            // Group 0 starts a new pass, so earlier entries are dropped; the list depends on group
            // 0 being computed first, and grows past two entries when more groups exist.
            barRects.clear()
        }
        barRects.add(groupAmount to rect)
        return rect
    }

    override fun getPerBarWidth(): Float {
        // barWidth of 0 or below, as when no attrs were given, reports a width of 0.
        return if (barWidth > 0) barWidth else 0f
    }

    private fun getDiffGradientDrawable(): GradientDrawable {
        // The cast throws if the resource is not a GradientDrawable; SRC_IN keeps the shape's
        // alpha but replaces its color with currentDiffGradientColor.
        val diffDrawable = ContextCompat.getDrawable(context, R.drawable.ic_green_flat) as GradientDrawable
        diffDrawable.run {
            colorFilter = PorterDuffColorFilter(currentDiffGradientColor, PorterDuff.Mode.SRC_IN)
            invalidateSelf()
        }
        return diffDrawable
    }

    override fun drawShadedGradientAndSepratorLine(canvas: Canvas) {
        super.drawShadedGradientAndSepratorLine(canvas)
        // With any other count, only the base class drawing happens and no labels are drawn.
        if (barRects.size == 2) {
            // The list keeps insertion order, so element 0 is the first amount recorded. Its
            // label is always taken from group 0's title, and element 1 from group 1's.
            val newAmount = barRects[0].first
            val oldAmount = barRects[1].first
            val newAmountRect: Rect? = barRects[0].second
            val oldAmountRect: Rect? = barRects[1].second
            // Both negative: the band spans the gap between the two bottom edges, across the
            // columns of the bar with the larger magnitude; equal magnitudes take the else branch.
            if (newAmount < 0 && oldAmount < 0) {
                when {
                    abs(newAmount) > abs(oldAmount) -> {
                        applyGradient(Rect(newAmountRect?.left ?: 0,
                                oldAmountRect?.bottom ?: 0,
                                newAmountRect?.right ?: 0,
                                newAmountRect?.bottom ?: 0), canvas, newAmount)
                    }
                    else -> {
                        applyGradient(Rect(oldAmountRect?.left ?: 0,
                                newAmountRect?.bottom ?: 0,
                                oldAmountRect?.right ?: 0,
                                oldAmountRect?.bottom ?: 0), canvas, oldAmount)
                    }
                }
                // Negative bars get their label below the bottom edge: bottom 300, left 40, right
                // 140 and padding 16 put the baseline at y 332, centered on x 90.
                drawLabel(newAmountRect?.bottom?.plus(paddingBetweenYLables.toInt() * 2) ?: 0,
                        ((newAmountRect?.left?.plus(newAmountRect.right) ?: 0) / 2),
                        0, canvas, paint = getPreviousTopLabelConfig(), desiredWidth = getCurrentWidthFromRect(newAmountRect))
                drawLabel(oldAmountRect?.bottom?.plus(paddingBetweenYLables.toInt() * 2) ?: 0,
                        ((oldAmountRect?.left?.plus(oldAmountRect.right) ?: 0) / 2),
                        1, canvas, paint = getCurrentTopLabelConfig(), desiredWidth = getCurrentWidthFromRect(oldAmountRect))
            }
            // Zero counts as non-negative here; the band spans the gap between the two top edges
            // instead.
            if (newAmount >= 0 && oldAmount >= 0) {
                when {
                    abs(newAmount) > abs(oldAmount) -> applyGradient(Rect(newAmountRect?.left ?: 0,
                            newAmountRect?.top ?: 0,
                            newAmountRect?.right ?: 0,
                            oldAmountRect?.top ?: 0), canvas, newAmount)
                    else -> applyGradient(Rect(oldAmountRect?.left ?: 0,
                            oldAmountRect?.top ?: 0,
                            oldAmountRect?.right ?: 0,
                            newAmountRect?.top ?: 0), canvas, oldAmount)
                }
                // Label baseline sits one padding above the top edge: top 120 with padding 16
                // gives y 104.
                drawLabel(newAmountRect?.top?.minus(paddingBetweenYLables.toInt()) ?: 0,
                        ((newAmountRect?.left?.plus(newAmountRect.right) ?: 0) / 2),
                        0, canvas, paint = getPreviousTopLabelConfig(), desiredWidth = getCurrentWidthFromRect(newAmountRect))
                drawLabel(oldAmountRect?.top?.minus(paddingBetweenYLables.toInt()) ?: 0,
                        ((oldAmountRect?.left?.plus(oldAmountRect.right) ?: 0) / 2),
                        1, canvas, paint = getCurrentTopLabelConfig(), desiredWidth = getCurrentWidthFromRect(oldAmountRect))
            }
            // Mixed signs skip applyGradient and its height check, tinting the whole element-0
            // rect; each label goes on the outer side of its own bar.
            if (newAmount < 0 && oldAmount >= 0) {
                getDiffGradientDrawable().apply {
                    setCorners(this, newAmount)
                    newAmountRect?.let { setBounds(it) }
                }.draw(canvas)
                drawLabel(newAmountRect?.bottom?.plus(paddingBetweenYLables.toInt() * 2) ?: 0,
                        ((newAmountRect?.left?.plus(newAmountRect.right) ?: 0) / 2),
                        0, canvas, paint = getPreviousTopLabelConfig(), desiredWidth = getCurrentWidthFromRect(newAmountRect))
                drawLabel(oldAmountRect?.top?.minus(paddingBetweenYLables.toInt()) ?: 0,
                        ((oldAmountRect?.left?.plus(oldAmountRect.right) ?: 0) / 2),
                        1, canvas, paint = getCurrentTopLabelConfig(), desiredWidth = getCurrentWidthFromRect(oldAmountRect))
            }
            if (newAmount >= 0 && oldAmount < 0) {
                getDiffGradientDrawable().apply {
                    setCorners(this, newAmount)
                    // Still bounded by element 0's rect and cornered with newAmount, mirroring the
                    // case above.
                    newAmountRect?.let { setBounds(it) }
                }.draw(canvas)
                drawLabel(newAmountRect?.top?.minus(paddingBetweenYLables.toInt()) ?: 0,
                        ((newAmountRect?.left?.plus(newAmountRect.right) ?: 0) / 2),
                        0, canvas, paint = getPreviousTopLabelConfig(), desiredWidth = getCurrentWidthFromRect(newAmountRect))
                drawLabel(oldAmountRect?.bottom?.plus(paddingBetweenYLables.toInt() * 2) ?: 0,
                        ((oldAmountRect?.left?.plus(oldAmountRect.right) ?: 0) / 2),
                        1, canvas, paint = getCurrentTopLabelConfig(), desiredWidth = getCurrentWidthFromRect(oldAmountRect))
            }
        }
    }

    private fun getCurrentWidthFromRect(rect: Rect?): Int {
        return rect?.width() ?: 0
    }

    /**
     * Text comes from barProvider.getLongTitle for the given group, centered on xPos with its
     * baseline at yPos.
     */
    private fun drawLabel(yPos: Int, xPos: Int, groupIndex: Int, canvas: Canvas, paint: Paint, desiredWidth: Int) {
        val text = barProvider.getLongTitle(groupIndex)
        // The resize changes and returns the same Paint, so the measureText call below already
        // sees the reduced size.
        val cPaint = if (enableAutoTextResize) updateCurrentPaintToAutoSizePaint(paint, desiredWidth, text) else paint
        canvas.drawText(text, (xPos - (paint.measureText(text) / 2).toInt()).toFloat(), yPos.toFloat(), cPaint)
    }

    /**
     * Shrinks the paint's text size so the text fits desiredWidth, clamped between the floor and
     * the current size: size 22, width 100, text 150 wide gives ratio 14.67, kept because it lies
     * above the 13.2 floor (60%); text 300 wide gives 7.33, raised to 13.2.
     */
    private fun updateCurrentPaintToAutoSizePaint(paint: Paint, desiredWidth: Int, text: String): Paint {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        val minDesiredTextSize = paint.textSize * (mintAutoTextResizePercentage / 100f)
        // Size at which the measured text width would equal desiredWidth, since width scales with
        // text size.
        val ratio = paint.textSize * desiredWidth / bounds.width()
        // Never enlarges text, because the result is capped at the current size.
        paint.textSize = max(min(paint.textSize, ratio), minDesiredTextSize)
        return paint
    }

    /**
     * Both configs modify the single shared topLabelPaint and reset its text size, so a size
     * reduced by auto resize for one label does not carry into the next; each is evaluated as the
     * argument to the drawLabel that uses it.
     */
    private fun getPreviousTopLabelConfig(): Paint {
        return topLabelPaint.apply {
            color = topLabelPreviousTextColor
            textSize = topLabelTextSize
            typeface = ResourcesCompat.getFont(context, R.font.roboto_bold_ttf_ext)
        }
    }

    /**
     * The second bar's label is larger by highlightTextSize and uses the black weight.
     */
    private fun getCurrentTopLabelConfig(): Paint {
        return topLabelPaint.apply {
            color = topLabelCurrentTextColor
            textSize = topLabelTextSize + highlightTextSize
            typeface = ResourcesCompat.getFont(context, R.font.roboto_black)
        }
    }

    override fun getLabelHeightOffset(): Int {
        // Height of the larger top label plus its padding: topLabelTextSize 60, highlightTextSize
        // 6 and padding 48 give 114.
        return (topLabelTextSize + highlightTextSize + paddingBetweenYLables).toInt()
    }

    override fun drawXLabel(text: String, xPos: Float, yPos: Float, canvas: Canvas) {
        // Centers the x-axis label on xPos, with half its measured width truncated to an integer.
        canvas.drawText(text, xPos - (bottomLabelPaint.measureText(text) / 2).toInt(), yPos, bottomLabelPaint)
    }

    override fun getXLablePadding(): Float {
        return paddingBetweenXLabels
    }

    private fun applyGradient(gradientRect: Rect, canvas: Canvas, amount: Double) {
        // Bands shorter than the threshold are skipped: with threshold 18, top 100 and bottom 110
        // give height 10, so nothing is drawn.
        if (abs(gradientRect.top - gradientRect.bottom) >= minHeightForCurveThreshold) {
            getDiffGradientDrawable().apply {
                // Passes the drawable and amount to the chart's setCorners before bounding it to
                // the band.
                this@LabeledBarChart.setCorners(this, amount)
                setBounds(gradientRect)
            }.draw(canvas)
        }
    }
}
