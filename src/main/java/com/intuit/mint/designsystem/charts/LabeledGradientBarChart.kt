/*
 * Draws a bar chart where each bar gets a "$" amount label and a drawable chosen per bar, plus a
 * dashed reference line captioned "Current Budget" with the provider's reference amount.
 * setBarProvider stores that amount in refAmount, which getMaxValue, amountWidth and the
 * reference-line drawing all read. calculateGradientRect picks and draws each bar's drawable, then
 * hands the label to drawLabel. drawLabel styles the shared topLabelPaint through
 * getTopLabelConfig and shrinks its size through updateCurrentPaintToAutoSizePaint. onMeasure
 * reserves room to the right of the bars, via amountWidth, for the reference caption and value.
 */
package com.intuit.mint.designsystem.charts

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.intuit.mint.designsystem.R
import kotlin.math.max

class LabeledGradientBarChart(context: Context, attrs: AttributeSet?) : BarChart(context, attrs) {


    /**
     * Reference amount from the last non-null provider; it stays 0 until one is set, and 0
     * suppresses the reference line.
     */
    private var refAmount: Double = 0.0
    /**
     * Switches bar styling: when true every bar is drawn green and bars have no minimum height.
     */
    private var isIncome: Boolean = false

    private lateinit var topLabelPaint: Paint
    private lateinit var bottomLabelPaint: Paint

    var barWidth: Float = 0f
    var topLabelTextSize = 0f
    var topLabelCurrentTextColor = 0
    var topLabelLastTextColor = 0

    /**
     * Both label paints are created only inside this branch, so they exist only when the view is
     * built with attributes.
     */
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.MintBarChart, 0,
                0
            )

            this@LabeledGradientBarChart.barWidth =
                typedArray.getDimension(
                    R.styleable.MintBarChart_bar_graph_width,
                    resources.getDimension(R.dimen.base_100dp)
                )
            this@LabeledGradientBarChart.topLabelCurrentTextColor =
                typedArray.getColor(
                    R.styleable.MintBarChart_text_color_top,
                    ContextCompat.getColor(context, R.color.gray_300)
                )
            // Colour for the last bar's label; unlike the current colour it is not read from the
            // styled attributes.
            this@LabeledGradientBarChart.topLabelLastTextColor =
                ContextCompat.getColor(context, R.color.gray_100)

            this@LabeledGradientBarChart.topLabelTextSize =
                typedArray.getDimension(
                    R.styleable.MintBarChart_text_size_top,
                    resources.getDimension(R.dimen.text_size_14sp)
                )
            typedArray.recycle()
            this.initTopLabelPaint()
            initBottomLabelPaint()
        }
    }

    private fun initTopLabelPaint() {
        topLabelPaint = Paint()
        topLabelPaint.isAntiAlias = true
        topLabelPaint.strokeJoin = Paint.Join.ROUND
        topLabelPaint.typeface = ResourcesCompat.getFont(context, R.font.roboto_black)
        topLabelPaint.strokeCap = Paint.Cap.ROUND
        topLabelPaint.style = Paint.Style.FILL
    }

    private fun initBottomLabelPaint() {
        bottomLabelPaint = Paint()
        bottomLabelPaint.isAntiAlias = true
        bottomLabelPaint.strokeJoin = Paint.Join.ROUND
        bottomLabelPaint.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        bottomLabelPaint.strokeCap = Paint.Cap.ROUND
        bottomLabelPaint.style = Paint.Style.FILL
        bottomLabelPaint.color = ContextCompat.getColor(context, R.color.gray_300)
        bottomLabelPaint.textSize = resources.getDimension(R.dimen.mint_bar_chart_label_text)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            allBarsWidth + paddingLeft + paddingRight + amountWidth(),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    override fun drawBeforeShadedGradientAndSepratorLine(canvas: Canvas?) {
        // Truncation means any amount below 1, for example 0.7, also skips the line.
        if (refAmount.toInt() == 0) {
            return
        }
        // yBottom starts 2dp below the top of a bar of refAmount; the line is drawn at yBottom -
        // dp, so it sits exactly at that bar's top.
        var yBottom = yZero - this.getBarHeight(refAmount)
        val dp = dpToPixels(context, 2f).toInt()
        yBottom += dp.toFloat()
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = ContextCompat.getColor(context, R.color.mercury_gray_04)
        paint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        canvas?.drawLine(0f, yBottom - dp, width.toFloat(), yBottom - dp, paint)
        // The caption starts one bar margin to the right of all bars, in the space that
        // amountWidth reserves.
        var xLabel = allBarsWidth + barMargin.toInt()
        val rect = Rect()
        // 14 is the length of "Current Budget", so the bounds cover the whole caption.
        this.paint.getTextBounds("Current Budget", 0, 14, rect)
        // The baseline is yBottom - 3dp, which is 2dp above the dashed line.
        canvas?.drawText("Current Budget", xLabel.toFloat(), yBottom - dp * 3, this.paint)
        var value = refAmount.toInt().toString()
        val config = getTopLabelConfig(topLabelCurrentTextColor)
        // The value's right edge is aligned with the caption's right edge: move to the caption's
        // end, then back by the value's width.
        xLabel += rect.right
        config.getTextBounds(value, 0, value.length, rect)
        xLabel -= rect.width()
        // The value's baseline is its text height plus 5dp below the line, so it hangs under it.
        canvas?.drawText(
            value,
            xLabel.toFloat(),
            yBottom + dp * 3 + rect.height() + dp, config
        )
    }

    override fun isTopLabelSupported(): Boolean {
        return true
    }

    override fun getPerBarWidth(): Float {
        return barWidth
    }

    /**
     * Width is one bar margin plus the wider of the caption and the reference value, measured with
     * the same paints used to draw them.
     */
    override fun amountWidth(): Int {
        val rect = Rect()
        paint.getTextBounds("Current Budget", 0, 14, rect)

        var value = refAmount.toInt().toString()
        val rect1 = Rect()
        val config = getTopLabelConfig(topLabelCurrentTextColor)
        config.getTextBounds(value, 0, value.length, rect1)

        return barMargin.toInt() + max(rect.width(), rect1.width())
    }

    /**
     * With a provider, it reserves two extra bar widths plus margins between bars. For example, 3
     * bars of width 100 with margin 10 give 5*100 + 2*10 = 520, plus padding. Without a provider
     * it falls back to the current width.
     */
    override fun getAllBarsWidth(): Int {
        var size: Int
        if (barProvider != null) {
            size =
                (barProvider!!.count + 2) * perBarWidth.toInt()
            if (barProvider!!.count > 1) {
                size += (barProvider!!.count - 1) * barMargin.toInt()
            }
            size += paddingLeft + paddingRight
        } else {
            size = width
        }
        return size
    }

    /**
     * Including refAmount keeps the reference line inside the scale. If the result truncates to 0,
     * for example when all values are 0.4, the scale defaults to 100.
     */
    override fun getMaxValue(): Double {
        var maxValue = max(super.getMaxValue(), refAmount)
        if (maxValue.toInt() == 0) {
            maxValue = 100.0
        }
        return maxValue
    }

    /**
     * With a null context the density is treated as 0, so every conversion returns 0.
     */
    private fun dpToPixels(context: Context?, dp: Float): Float {
        val d = context?.resources?.displayMetrics?.density

        return dp * (d ?: 0f)
    }

    /**
     * isIncome is stored before delegating, so it is already set when the provider is installed.
     */
    fun setBarProvider(barProvider: BarProvider, isIncome: Boolean) {
        this.isIncome = isIncome
        setBarProvider(barProvider)
    }

    /**
     * A null provider leaves refAmount at its previous value.
     */
    override fun setBarProvider(barProvider: BarProvider?) {
        super.setBarProvider(barProvider)
        if (barProvider != null) {
            this.refAmount = barProvider.referenceAmount.toDouble()
        }
    }

    override fun drawXLabel(label: String?, xPos: Float, yPos: Float, canvas: Canvas) {
        // A null label throws here.
        canvas.drawText(label!!, xPos, yPos, bottomLabelPaint)
    }

    override fun calculateGradientRect(
        amt: Double,
        groupIndex: Int,
        res: Resources?,
        highlighted: Boolean,
        canvas: Canvas?,
        barLeft: Float,
        barRight: Float
    ): Rect {
        // biggerRect is a copy of barRect, so trimming its top below does not change barRect,
        // which is returned unchanged.
        val pair: Pair<GradientDrawable?, Rect> = getNormalRect(amt, groupIndex, res, highlighted)
        var drawable: Drawable? = pair.first
        val biggerRect: Rect = pair.second
        val barHeight: Int = getBarHeight(refAmount)
        val biggerRectHeight: Int = biggerRect.bottom - biggerRect.top
        // The label anchor is taken before any trimming, so it follows the full bar's top (or
        // bottom for negative amounts).
        var labelY = (if (amt >= 0) biggerRect.top else biggerRect.bottom).toFloat()

        if (isIncome) {
            drawable =
                ContextCompat.getDrawable(context, R.drawable.ic_green_top_rounded) as GradientDrawable
        } else {
            // The last bar keeps the drawable from getNormalRect. Other positive bars taller than
            // the reference are split. For example, with yZero 500, reference height 200 and bar
            // top 200, the pink part spans 200–300 and the normal drawable spans 300–500.
            if (groupIndex != barProvider!!.count - 1) {
                if (biggerRectHeight > barHeight && amt >= 0) {
                    val diffRect =
                        Rect(biggerRect.left, biggerRect.top, biggerRect.right, yZero.toInt() - barHeight)
                    biggerRect.top = yZero.toInt() - barHeight
                    val gradientDrawable: GradientDrawable = getDiffGradientDrawable()
                    gradientDrawable.bounds = diffRect
                    if (canvas != null) {
                        gradientDrawable.draw(canvas)
                    }
                } else {
                    // Bars that are negative or not taller than the reference use gray drawables,
                    // rounded on the side away from zero.
                    if (amt >= 0) {
                        drawable =
                            ContextCompat.getDrawable(context, R.drawable.ic_gray_top_rounded)
                                ?.also {
                                    it.invalidateSelf()
                                } as GradientDrawable
                    } else {
                        drawable = ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_gray_bottom_rounded
                        )?.also {
                            it.invalidateSelf()
                        } as GradientDrawable
                    }
                }
            }
        }
        if (drawable != null) {
            drawable.bounds = biggerRect
            if (canvas != null) {
                drawable.draw(canvas)
            }
        }

        // The amount is truncated toward zero, so -12.9 reads "$-12".
        val label: String = "\$${amt.toInt()}"
        var xPos = (barLeft + barRight) / 2

        paint.getTextBounds(label, 0, label.length, labelRect)
        // Positive labels go above the bar top and negative ones below the bar bottom, each offset
        // by a shift plus padding.
        labelY = if (amt >= 0) {
            labelY - xLabelNegShift - xLablePadding
        } else {
            labelY + xLabelPosShift + xLablePadding
        }
        // Resets stroke width on the inherited paint, which is shared with other drawing in this
        // chart.
        paint.strokeWidth = 0f
        xPos -= labelRect.width() / 2f
        if (canvas != null) {
            drawLabel(label, xPos.toInt(), labelY.toInt(), groupIndex, canvas, barRect.width())
        }

        return barRect
    }

    /**
     * Mutates and returns the single shared paint. Size and colour are reset on every call, so
     * earlier auto-size shrinking does not carry over between labels.
     */
    private fun getTopLabelConfig(color: Int): Paint {
        topLabelPaint.color = color
        topLabelPaint.textSize = topLabelTextSize
        topLabelPaint.typeface = ResourcesCompat.getFont(context, R.font.roboto_black)
        return topLabelPaint
    }

    private fun drawLabel(
        label: String,
        xPos: Int,
        yPos: Int,
        groupIndex: Int,
        canvas: Canvas,
        desiredWidth: Int
    ) {
        canvas.drawText(
            label,
            xPos.toFloat(),
            yPos.toFloat(),
            updateCurrentPaintToAutoSizePaint(
                getTopLabelConfig(if (groupIndex == barProvider!!.count - 1) topLabelLastTextColor else topLabelCurrentTextColor),
                desiredWidth, label
            )
        )
    }

    /**
     * Scales the size so the text fits desiredWidth but never below 60% of the starting size. For
     * example, size 40, width 100 and text width 200 give a fit of 20, which is floored to 24.
     * Text that already fits keeps its size.
     */
    private fun updateCurrentPaintToAutoSizePaint(
        currentPaint: Paint,
        desiredWidth: Int,
        text: String
    ): Paint {
        val bounds = Rect()
        currentPaint.getTextBounds(text, 0, text.length, bounds)

        val minSize = 0.6 * currentPaint.textSize
        val xZoom = desiredWidth.toFloat() * currentPaint.textSize / bounds.width()

        currentPaint.textSize = max(Math.min(currentPaint.textSize, xZoom), minSize.toFloat())
        return currentPaint
    }

    override fun getBarMinHeight(): Int {
        // Non-income bars get at least 10dp of height.
        return if (isIncome) 0 else resources.getDimension(R.dimen.base_10dp).toInt()
    }

    /**
     * Returns the provider's drawable or a resource chosen by sign and highlight, paired with a
     * copy of barRect. A null res gives a null drawable, and the cast requires a GradientDrawable.
     */
    private fun getNormalRect(
        amt: Double,
        groupIndex: Int,
        res: Resources?,
        highlighted: Boolean
    ): Pair<GradientDrawable?, Rect> {
        getBarHeight(amt)
        var drawable: Drawable? = null
        val provider: BarProvider? = barProvider
        val gradientDrawable: GradientDrawable?
        if (amt >= 0) {
            gradientDrawable = if (pickDrawableFromProvider) {
                provider!!.getBarDrawable(groupIndex, highlighted)
            } else {
                drawable = res?.getDrawable(
                    if (highlighted) positiveSelectedDrawable else positiveUnselectedDrawable
                )
                drawable as GradientDrawable?
            }

        } else {
            gradientDrawable = if (pickDrawableFromProvider) {
                provider!!.getBarDrawable(groupIndex, highlighted)
            } else {
                drawable = res?.getDrawable(
                    if (highlighted) negativeSelectedDrawable else negativeUnselectedDrawable
                )
                drawable as GradientDrawable?
            }
        }
        val bigRect = Rect(barRect.left, barRect.top, barRect.right, barRect.bottom)

        return gradientDrawable to bigRect
    }

    private fun getDiffGradientDrawable(): GradientDrawable {
        return ContextCompat.getDrawable(
            context,
            R.drawable.ic_pink_top_rounded
        )?.also { it.invalidateSelf() } as GradientDrawable
    }

    /**
     * A 10dp margin, rounded to whole pixels, is used between bars and before the reference
     * caption.
     */
    override fun getBarMargin(): Float {
        return context.resources.getDimensionPixelSize(R.dimen.margin_10dp).toFloat()
    }
}
