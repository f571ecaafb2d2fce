/*
 * A custom view draws a circular progress ring: a full background circle, overlaid by an arc that
 * starts at the top and grows clockwise, with an optional centered percentage label. init sets
 * defaults and then lets XML styled attributes override them. setProgress animates sweepAngle
 * toward the target and invalidates on each frame, so onDraw redraws from the current angle. The
 * label is derived back from that angle, so it counts along with the animation.
 */
package com.lorlemex.core

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.AttrRes

class MintCircularProgressBar : View {
    private lateinit var paint: Paint
    var progressColor: Int? = null
    var progressBackgroundColor: Int = 0
    var progressStrokeWidth: Int = 0
    var textColor: Int? = null
    var textSize: Int? = null
    private lateinit var textPaint: TextPaint
    private var maxProgress: Int? = null

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    private var roundedCorners: Boolean = false

    /**
     * In Canvas coordinates 0 degrees is 3 o'clock and angles grow clockwise, so -90 puts the
     * arc's start at 12 o'clock.
     */
    private val startAngle: Float = -90f
    /**
     * Current arc length in degrees, 0 to 360 for progress within 0..maxProgress; it is the single
     * source for both the arc and the label.
     */
    private var sweepAngle: Float = 0f
    private val maxSweepAngle: Float = 360f
    private val animationDuration: Int = 400
    private val minSweepAngle: Float = 0f
    private var shouldDrawText: Boolean = true

    constructor(context: Context) : super(context) {
        init(null, context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, context)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, context)
    }

    /**
     * Defaults are assigned first and each attribute read falls back to the value just assigned,
     * so attributes absent from XML keep these defaults.
     */
    private fun init(attrs: AttributeSet?, context: Context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressColor = Color.LTGRAY
        progressBackgroundColor = Color.LTGRAY
        progressStrokeWidth = 20
        textColor = Color.BLACK
        textSize = context.resources.getDimensionPixelSize(com.lorlemex.shared.R.dimen.text_size_14sp)
        maxProgress = 100

        val attributes: TypedArray = context.obtainStyledAttributes(attrs, com.lorlemex.shared.R.styleable.MintCircularProgressBar)
        progressColor = attributes.getColor(com.lorlemex.shared.R.styleable.MintCircularProgressBar_progressColor, progressColor!!)
        progressBackgroundColor = attributes.getColor(com.lorlemex.shared.R.styleable.MintCircularProgressBar_progressBackgroundColor, progressBackgroundColor)
        progressStrokeWidth = attributes.getDimensionPixelSize(com.lorlemex.shared.R.styleable.MintCircularProgressBar_progressStrokeWidth, progressStrokeWidth)
        // When the attribute is missing, textColor falls back to progressColor, not to the black
        // assigned above.
        textColor = attributes.getColor(com.lorlemex.shared.R.styleable.MintCircularProgressBar_textColor, progressColor!!)
        textSize = attributes.getDimensionPixelSize(com.lorlemex.shared.R.styleable.MintCircularProgressBar_textSize, textSize!!)
        maxProgress = attributes.getInteger(com.lorlemex.shared.R.styleable.MintCircularProgressBar_maxProgress, maxProgress!!)
        // The TypedArray must be recycled after reading so the framework can reuse it.
        attributes.recycle()

        textPaint = TextPaint()
        textPaint.strokeCap = Paint.Cap.SQUARE;
        textPaint.color = textColor!!
        textPaint.isAntiAlias = true
        textPaint.textSize = textSize!!.toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
            initMeasurments()
            drawOutlineArc(canvas)
        if (shouldDrawText) {
            drawText(canvas)
        }
    }

    private fun initMeasurments() {
        // Size is read again on every draw so the ring follows layout changes.
        viewWidth = width
        viewHeight = height
    }

    private fun drawText(canvas: Canvas) {
        val sweepAngleProgressInt: String = calcProgressFromSweepAngle(sweepAngle).toString()
        val xPos = canvas.width / 2
        // ascent is negative, so subtracting the mean of descent and ascent lowers the baseline
        // until the text's vertical middle sits at the canvas center.
        val yPos = (canvas.height / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toInt()
        canvas.drawText("$sweepAngleProgressInt%", xPos.toFloat(), yPos.toFloat(), textPaint)
    }

    private fun drawOutlineArc(canvas: Canvas) {
        // The ring fits the smaller side and is drawn from the top-left corner.
        val diameter = viewWidth.coerceAtMost(viewHeight)

        // Inset by half the stroke so a stroke centered on the oval edge stays in bounds; a width
        // of 20 in a 200px view gives an oval from 10 to 190.
        val outerPadding = progressStrokeWidth / 2.toFloat()
        val oval = RectF(outerPadding, outerPadding, diameter - outerPadding, diameter - outerPadding)

        paint.color = progressBackgroundColor
        paint.strokeWidth = progressStrokeWidth.toFloat()
        paint.isAntiAlias = true
        paint.strokeCap = if (roundedCorners) Paint.Cap.ROUND else Paint.Cap.SQUARE
        paint.style = Paint.Style.STROKE

        // The background circle is drawn first; the progress arc reuses the same paint settings
        // with only the color changed, so it covers the background.
        canvas.drawArc(oval, minSweepAngle, maxSweepAngle, false, paint)
        paint.color = progressColor!!

        canvas.drawArc(oval, startAngle, sweepAngle, false, paint)
    }

    private fun calcSweepAngleFromProgress(progress: Int): Float {
        // Degrees per unit times progress: with maxProgress 100, progress 25 gives 360 / 100 * 25
        // = 90 degrees.
        return maxSweepAngle / maxProgress!! * progress
    }

    private fun calcProgressFromSweepAngle(sweepAngle: Float): Int {
        // The inverse mapping is truncated to Int: 90 degrees gives 25, and a mid-animation 89.9
        // gives 24.
        return (sweepAngle * maxProgress!! / maxSweepAngle).toInt()
    }

    fun setProgress(progress: Int) {
        // Starts from the current sweepAngle, so a call made mid-animation continues from where
        // the arc is drawn now.
        val animation = ValueAnimator.ofFloat(sweepAngle, calcSweepAngleFromProgress(progress))
        animation.interpolator = DecelerateInterpolator()
        animation.duration = animationDuration.toLong()
        animation.addUpdateListener {
            sweepAngle = it.animatedValue as Float
            invalidate()
        }
        animation.start()
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        invalidate()
    }

    fun setProgressWidth(width: Int) {
        // The value is in pixels and drives both the stroke and the inset on the next draw.
        progressStrokeWidth = width
        invalidate()
    }

    fun setTextColor(color: Int) {
        // Only the paint changes; the textColor field keeps its earlier value.
        textPaint.color = color
        invalidate()
    }

    fun showProgressText(show: Boolean) {
        shouldDrawText = show
        invalidate()
    }
}
