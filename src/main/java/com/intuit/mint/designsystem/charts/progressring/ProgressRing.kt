/*
 * Draws a circular progress ring: a full track arc, a progress arc swept clockwise from the top,
 * and an optional glow arc that appears once the ring is complete. Progress in the range 0–100
 * becomes a sweep angle in degrees, and onDraw paints the arcs into a square rectangle derived
 * from the view's smaller side. Setters change the shared Paint objects and then redraw. When
 * animation is enabled, ValueAnimators step the angle and the glow strength on each frame.
 * Gradient colours read from XML are stored and only turned into a shader in onMeasure, once a
 * measured width exists.
 */
package com.intuit.mint.designsystem.charts.progressring

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import com.intuit.mint.designsystem.R
import kotlin.math.roundToLong
import kotlinx.android.parcel.Parcelize

/**
 * Styled attributes from the ProgressRing styleable set the initial progress, colours, stroke
 * width and glow colour. Attributes that are absent fall back to built-in defaults.
 */
class ProgressRing @JvmOverloads constructor(
    context: Context,
    val attributeSet: AttributeSet? = null,
    val defStyleAttributeSet: Int = 0
) : View(context, attributeSet, defStyleAttributeSet) {

    /**
     * Current sweep in degrees, 0 to 360 for progress 0 to 100. It is the only value saved and
     * restored across configuration changes.
     */
    private var angle = 0f

    private val rect = RectF()

    /**
     * In canvas coordinates -90 degrees points straight up, so every arc starts at twelve o'clock
     * and sweeps clockwise.
     */
    private val startAngle = -90f
    private val maxAngle = 360f

    private val maxProgress = 100

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    /**
     * Rebuilt on each setProgressGradient call, because it spans the measured width at that
     * moment.
     */
    private var gradient: Shader? = null

    /**
     * Side of the square the ring is drawn in, taken from the smaller view dimension so the ring
     * stays circular.
     */
    private var diameter = 0f
    private var strokeWidth = 0f

    private val ANGLE_STATE = "angle_state"

    private var progressAnimator: ValueAnimator? = null

    private var glowAnimator: ValueAnimator? = null
    private val inset = 20f
    /**
     * Glow strength from 0 to 1, driven by the glow animator and used to scale the shadow blur
     * radius in onDraw.
     */
    private var glowCounter = 0f
    /**
     * Starts transparent, so a full ring with no glow colour draws its glow arc invisibly.
     */
    private val glowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.STROKE
    }
    /**
     * Null means no glow colour was given, and onDraw then leaves glowPaint untouched.
     */
    @ColorInt
    private var glowColor: Int? = null

    /**
     * Non-null only when gradient attributes were supplied. onMeasure uses the pair to build the
     * shader.
     */
    private var startColor: Int? = null
    private var endColor: Int? = null

    private var animateProgress = false

    init {
        val array: TypedArray = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.ProgressRing,
            0, 0
        )

        // Read before setProgress below, so that the initial XML progress is animated when this
        // flag is on.
        animateProgress = if (array.peekValue(R.styleable.ProgressRing_animateProgress) != null) {
            array.getBoolean(R.styleable.ProgressRing_animateProgress, false)
        } else {
            false
        }

        // Runs before the stroke width is set, but the angle does not depend on paint or size, so
        // the order is harmless.
        setProgress(array.getFloat(R.styleable.ProgressRing_progress, 0f))

        // If the attribute is present, its value is used. The mercury_green_01 fallback only
        // applies when the present value cannot be resolved as a colour.
        val progressColor =
            if (array.peekValue(R.styleable.ProgressRing_progressColor) != null) {
                array.getColor(
                    R.styleable.ProgressRing_progressColor,
                    ContextCompat.getColor(this.context, R.color.mercury_green_01)
                )
            } else {
                ContextCompat.getColor(this.context, R.color.mercury_green_05)
            }

        // If neither progressStartColor nor progressEndColor is set, use a solid progressColor
        if (array.peekValue(R.styleable.ProgressRing_progressStartColor) == null && array.peekValue(R.styleable.ProgressRing_progressEndColor) == null) {
            setProgressColor(progressColor)
        } else {
            // Only stored here. The shader needs measuredWidth, which is still 0 during
            // construction, so onMeasure applies it later.
            startColor = array.getColor(R.styleable.ProgressRing_progressStartColor, 0)
            endColor = array.getColor(R.styleable.ProgressRing_progressEndColor, 0)
        }

        if (array.peekValue(R.styleable.ProgressRing_trackColor) == null) {
            setProgressBackgroundColor(ContextCompat.getColor(this.context, R.color.design_default_color_background))
        } else {
            setProgressBackgroundColor(
                array.getColor(
                    R.styleable.ProgressRing_trackColor,
                    ContextCompat.getColor(this.context, R.color.design_default_color_background)
                )
            )
        }

        if (array.peekValue(R.styleable.ProgressRing_progressWidth) == null) {
            // The 10f default is in pixels, while an XML value is converted from its dimension
            // unit by getDimension.
            setProgressWidth(10f)
        } else {
            setProgressWidth(
                array.getDimension(
                    R.styleable.ProgressRing_progressWidth, 10f
                )
            )
        }

        if (array.peekValue(R.styleable.ProgressRing_glowColor) == null) {
            glowColor = null
        } else {
            glowColor = (array.getColor(R.styleable.ProgressRing_glowColor, 0))
        }

        // Must come after all attribute reads, because the TypedArray cannot be used once
        // recycled.
        array.recycle()

        // Rounded caps are always the initial style. Call setRounded(false) to get butt ends.
        setRounded(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Rebuilds the gradient on every measure pass so that it tracks the current width.
        if (startColor != null && endColor != null) {
            setProgressGradient(
                startColor = startColor!!,
                endColor = endColor!!
            )
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // For example, a 300×200 view gives a diameter of 200, and the ring hugs the top-left
        // corner.
        diameter = minOf(width, height).toFloat()
        updateRect()
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = super.onSaveInstanceState()
        // Only the angle is kept. Colours, width and animator state are restored from XML or
        // setters instead.
        return ProgressRingState(savedState, angle)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? ProgressRingState
        // If the state is not a ProgressRingState, it is passed through unchanged, and the angle
        // resets to 0.
        super.onRestoreInstanceState(savedState?.superSavedState ?: state)
        angle = savedState?.angle ?: 0f
    }

    override fun onDraw(canvas: Canvas) {
        // The glow only appears once the sweep reaches a full circle. Drawing it first keeps it
        // beneath the track and the progress arc.
        if (angle >= maxAngle) {
            if (glowColor != null) {
                glowPaint.color = glowColor!!
                glowPaint.setShadowLayer(
                    (strokeWidth / 2) * glowCounter,
                    0f,
                    0f,
                    glowColor!!
                )
            }
            drawCircle(maxAngle, canvas, glowPaint)
        }

        // The track is always a full circle under the progress arc.
        drawCircle(maxAngle, canvas, backgroundPaint)
        drawCircle(angle, canvas, progressPaint)
    }

    private fun updateRect() {
        // For example, a diameter of 200 with a stroke of 10 gives an arc rectangle from 10 to 190
        // on both axes.
        val calculatedInset = backgroundPaint.strokeWidth // Inset for the stroke based on the stroke width
        rect.set(
            calculatedInset,
            calculatedInset,
            diameter - calculatedInset,
            diameter - calculatedInset
        )
    }

    private fun drawCircle(angle: Float, canvas: Canvas, paint: Paint) {
        canvas.drawArc(rect, startAngle, angle, false, paint)
    }

    private fun calculateAngle(progress: Float): Float {
        // Each progress unit is 3.6 degrees, so 25 gives 90 and 100 gives 360. Values outside
        // 0–100 are not clamped.
        return (maxAngle / maxProgress) * progress
    }

    fun setProgress(@FloatRange(from = 0.0, to = 100.0) progress: Float) {
        // With animation on, the angle is reached over several frames from the current angle
        // instead of jumping straight to it.
        if (animateProgress) {
            setProgressAnimated(progress)
        } else {
            angle = calculateAngle(progress)
            invalidate()
        }
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setProgressBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setProgressGradient(@ColorInt startColor: Int, @ColorInt endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        // A horizontal gradient from x = 0 to the measured width. CLAMP repeats the end colours
        // beyond that span.
        gradient = LinearGradient(0f, 0f, measuredWidth.toFloat(), 0f, intArrayOf(
            startColor,
            endColor
        ), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
        progressPaint.shader = gradient
        invalidate()
    }

    fun setProgressGradientResources(@ColorRes startColorRes: Int, @ColorRes endColorRes: Int) {
        setProgressGradient(
            startColor = ContextCompat.getColor(this.context, startColorRes),
            endColor = ContextCompat.getColor(this.context, endColorRes)
        )
    }

    /**
     * All three paints share one width so the glow, track and progress arcs line up. The arc
     * rectangle is recomputed because its inset equals the width.
     */
    fun setProgressWidth(width: Float) {
        strokeWidth = width
        progressPaint.strokeWidth = width
        backgroundPaint.strokeWidth = width
        glowPaint.strokeWidth = width
        updateRect()
        invalidate()
    }

    private fun setProgressAnimated(
        @FloatRange(from = 0.0, to = 100.0) newProgress: Float,
        maxDuration: Long = 100,
        minDuration: Long = 200
    ) {
        progressAnimator?.cancel()

        // Starts from the current angle, so a cancelled animation continues smoothly from wherever
        // it stopped.
        val animator = ValueAnimator.ofFloat(angle, calculateAngle(newProgress))
        // The duration is progress divided by 100, times maxDuration, with a floor of minDuration.
        // For example, progress 50 gives 50 ms, which is raised to 200 ms.
        animator.duration = (newProgress / maxProgress * maxDuration)
            .roundToLong()
            .coerceAtLeast(minDuration) // Ensure duration is at least minDuration

        // Make the speed fast in the middle and slow at the start and end
        animator.interpolator = AccelerateDecelerateInterpolator()

        // Each frame writes the interpolated angle and redraws.
        animator.addUpdateListener {
            angle = it.animatedValue as Float
            invalidate()
        }
        animator.start()

        // Kept so that the next call can cancel this animation before starting a new one.
        progressAnimator = animator

        // Animate glow only if the ring is full
        if (newProgress >= 100f) {
            // Start the glow animation
            val glowAnimator = ValueAnimator.ofFloat(0f, 1f)
            // The glow fades in over 100 ms, from no shadow to a blur radius of half the stroke
            // width.
            glowAnimator.duration = 100
            glowAnimator.interpolator = AccelerateDecelerateInterpolator()
            glowAnimator.addUpdateListener {
                glowCounter = it.animatedValue as Float
                invalidate()
            }
            glowAnimator.start()
            this.glowAnimator = glowAnimator
        } else {
            // Animate the glow back to zero if it exists
            glowAnimator?.reverse()
        }
    }

    /**
     * Enable rounding of both the start and end cap of the progress bar
     */
    fun setRounded(rounded: Boolean) {
        // The cap style affects only the progress arc. The track and glow arcs keep the default
        // cap.
        progressPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
        invalidate()
    }

    // Saved state holding the progress angle
    @Parcelize
    private class ProgressRingState(val superSavedState: Parcelable?, val angle: Float) : BaseSavedState(superSavedState), Parcelable
}
