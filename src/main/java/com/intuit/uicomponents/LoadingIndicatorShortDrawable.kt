package com.intuit.uicomponents

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt

import com.intuit.uicomponents.interfaces.IDSAnimationInterface

/**
 * Draws one dot four times, rotated 90 degrees apart around the center. Animations start on the
 * first draw, and every animator tick invalidates mView to request the next frame.
 */
class LoadingIndicatorShortDrawable internal constructor(private var mView: View) : Drawable(),
    IDSAnimationInterface {
    /**
     * Stays zero until updateBounds runs, so draw() treats zero as "not set up yet".
     */
    private var mCenterX = 0
    private var mCenterY = 0
    private var mXOffset = 0f
    private var mCanvasRotation = 0f // 0 to 360
    private var mDotRadius = 0 // used with dotSizeAnimator()

    private var mDotRadiusAtEdge = 0 // radius of the dot at the outer edge
    private var mDotRadiusAtCenter = 0

    private var mShortExpandMillis = 600
    private var mShortRotateMillis = 1200

    /**
     * Starts true before any animator runs. Only startAnimations and stopAnimations change it.
     */
    var isAnimating = true
    private val animatorSet = AnimatorSet()

    // Dots
    private var mDotPaint = Paint()

    /**
     * Primary dot color; setting it rebuilds the dot paint.
     */
    @ColorInt
    var color = 0
        set(@ColorInt value) {
            field = value
            // Builds a new Paint from color. Any colour the running color animator had set is lost
            // until its next tick. Its start and end colours were fixed when it was built.
            initColors()
        }
    override var secondaryColor = 0
        set(value) {
            field = value
            // The paint uses only color, so secondaryColor takes effect only when dotColorAnimator
            // is next built.
            initColors()
        }

    /**
     * Sizes used to scale the dots to the drawing size
     */
    private var dotCenterMinPx = 0f
    private var dotCenterLargePx = 0f
    private var dotEdgeMinPx = 0f
    private var dotEdgeLargePx = 0f
    private var sideMinPx = 0f
    private var sideLargePx = 0f

    /**
     * A negative value means "not set". initCanvas replaces it with drawingSize / 2 -
     * mDotRadiusAtEdge. For example, a 100 px drawing with edge radius 8 gives 42, so the outer
     * edge of a fully moved dot lands at 50, the border.
     */
    private var mMovementMagnitude = -1

    init {
        initColors()
    }

    override fun draw(canvas: Canvas) {
        // The first call only does setup and draws nothing for that frame.
        if (setupFirstTimeThrough(canvas)) return
        // The loop adds four more 90 degree turns, a full 360. The dots therefore sit at
        // mCanvasRotation + 0, 90, 180 and 270.
        val saveCount = canvas.save()
        canvas.rotate(mCanvasRotation, mCenterX.toFloat(), mCenterY.toFloat())
        drawFourDotsNinetyDegreesRotated(canvas)
        canvas.restoreToCount(saveCount)
    }

    /* Draws the same dot 4x. The canvas is rotate to achieve four.*/
    private fun drawFourDotsNinetyDegreesRotated(canvas: Canvas) {
        for (i in 0..3) {
            canvas.rotate(90.0f, mCenterX.toFloat(), mCenterY.toFloat())
            drawDot(canvas)
        }
    }

    /**
     * FIRST draw() called is used as a hook for the initialization code needed to position the
     * progress indicator.
     */
    private fun setupFirstTimeThrough(canvas: Canvas): Boolean {
        if (mCenterX == 0) {
            // The clip bounds become the drawable's bounds, and all later sizing reads them.
            setBounds(canvas.clipBounds)
            initCanvas()
            startAnimations()
            return true
        }
        return false
    }

    /** Stops all running animations  */
    internal fun stopAnimations() {
        isAnimating = false
        // Listeners are removed first so cancel and end trigger no callbacks.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
        animatorSet.end()
    }

    // region Setters and Getters
    /**
     * Sets the side sizes used to scale the dots.
     * @param sizeMin smallest side size
     * @param sizeLarge largest side size
     */
    fun setSideDimensions(sizeMin: Int, sizeLarge: Int) {
        sideMinPx = sizeMin.toFloat()
        sideLargePx = sizeLarge.toFloat()
    }

    /**
     * @param dotCenterMin is a radius or 1/2 diameter
     * @param dotCenterLarge is a radius or 1/2 diameter
     * @param dotEdgeMin is a radius or 1/2 diameter
     * @param dotEdgeLarge is a radius or 1/2 diameter
     */
    fun setDotSizes(
        dotCenterMin: Int, dotCenterLarge: Int,
        dotEdgeMin: Int, dotEdgeLarge: Int
    ) {
        // set diameter here  in pixels, adapt as radius when used
        dotCenterMinPx = (dotCenterMin * 2).toFloat()
        // Radius 4 is stored as 8f.
        dotCenterLargePx = (dotCenterLarge * 2).toFloat()
        dotEdgeMinPx = (dotEdgeMin * 2).toFloat()
        dotEdgeLargePx = (dotEdgeLarge * 2).toFloat()
    }

    /**
     * Set durations, this is the API for setting the proper timing
     * @param expandMillis time to expand
     * @param rotateMillis time to rotate
     */
    fun setAnimationMillis(expandMillis: Int, rotateMillis: Int) {
        mShortExpandMillis = expandMillis
        mShortRotateMillis = rotateMillis
    }

    private fun initColors() {
        // set the paint for the dots
        mDotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mDotPaint.style = Paint.Style.FILL
        mDotPaint.color = color
    }

    /**
     * Sets the outward movement of the dots to half the given diameter.
     * @param diameter full movement diameter
     */
    internal fun setDiameter(diameter: Int) {
        // Integer division drops the remainder, so 25 gives 12. Set it before the first draw: the
        // expand animator reads the value only when it is built.
        mMovementMagnitude = diameter / 2
    }
    // endregion
    /**
     * After all the size parameters are set, position the dots
     *
     * All outward location is relative to the center.
     */
    private fun initCanvas() {
        // now all the values set up the relative drawing, compute the dynamic sizes
        // do the physical pixel sizes
        val drawingSize = Math.min(bounds.width(), bounds.height())
        // The radii must exist before the default magnitude below, which subtracts
        // mDotRadiusAtEdge.
        setDotRadii(drawingSize)
        updateBounds()

        // set the default magnitude to fill the entire drawing area
        mMovementMagnitude =
            if (mMovementMagnitude < 0) drawingSize / 2 - mDotRadiusAtEdge else mMovementMagnitude
    }

    /**
     * Set all the radii/diameters per current canvas sizing
     * Values are based on DP
     *
     * @param drawingSize in pixels
     */
    private fun setDotRadii(drawingSize: Int) {
        mDotRadiusAtCenter = Utility.getDPFromPixels(
            LoadingGraphicAnimations.scaledSize(
                drawingSize.toFloat(),
                sideMinPx,
                sideLargePx,
                dotCenterMinPx,
                dotCenterLargePx
            )
        ) * 2
        mDotRadiusAtEdge = Utility.getDPFromPixels(
            LoadingGraphicAnimations.scaledSize(
                drawingSize.toFloat(),
                sideMinPx,
                sideLargePx,
                dotEdgeMinPx,
                dotEdgeLargePx
            )
        ) * 2
    }

    /**
     * Sets variables to the currently layout dimensions
     */
    private fun updateBounds() {
        mCenterX = bounds.centerX()
        mCenterY = bounds.centerY()
    }

    /**
     * Moves the center dot outwards
     *
     * @return An animation to be used to control the outward motion of the dot.
     */
    fun dotExpandOutwardAnimator(): ValueAnimator {
        // The range is fixed here, so later setDiameter calls do not change a running animation.
        // REVERSE makes each leg, out or back, last mShortExpandMillis.
        val expandAnim = ValueAnimator.ofInt(0, mMovementMagnitude)
        expandAnim.duration = mShortExpandMillis.toLong()
        expandAnim.repeatCount = ValueAnimator.INFINITE
        expandAnim.repeatMode = ValueAnimator.REVERSE
        expandAnim.interpolator =
            DecelerateInterpolator()
        expandAnim.addUpdateListener { valueAnimator ->
            mXOffset = (valueAnimator.animatedValue as Int).toFloat()
            invalidate()
        }
        return expandAnim
    }

    /**
     * Shrinks and expands size of the dots
     *
     * ValueAnimator.
     */
    fun dotSizeAnimator(): ValueAnimator {
        // Uses the same duration and repeat mode as the expand animator. The center radius
        // therefore coincides with offset 0 and the edge radius with full offset, but only at the
        // ends, since the interpolators differ.
        val sizeAnim = ValueAnimator.ofInt(mDotRadiusAtCenter, mDotRadiusAtEdge)
        sizeAnim.duration = mShortExpandMillis.toLong()
        sizeAnim.repeatCount = ValueAnimator.INFINITE
        sizeAnim.repeatMode = ValueAnimator.REVERSE
        sizeAnim.addUpdateListener { valueAnimator ->
            mDotRadius = valueAnimator.animatedValue as Int
            invalidate()
        }
        return sizeAnim
    } // dotSizeAnimator

    /**
     * ValueAnimator for the color of the dots.
     *
     * @return ValueAnimator animating through colors.
     */
    fun dotColorAnimator(): ValueAnimator {
        val colorAnim = ValueAnimator()
        // Fades from color to secondaryColor and back, in step with the outward movement.
        colorAnim.setIntValues(color, secondaryColor)
        colorAnim.setEvaluator(ArgbEvaluator())
        colorAnim.duration = mShortExpandMillis.toLong()
        colorAnim.repeatCount = ValueAnimator.INFINITE
        colorAnim.repeatMode = ValueAnimator.REVERSE
        colorAnim.addUpdateListener { valueAnimator ->
            mDotPaint.color = valueAnimator.animatedValue as Int
            invalidate()
        }
        return colorAnim
    }

    /**
     * Rotates canvas.  This value changes the canvas, if the canvas is not rotated the behavior
     * of the mXOffset will be easy to see while debugging.
     *
     * @return float value to be applied to canvas rotation Degrees for all four
     * dots.
     */
    fun rotationAnimator(): ValueAnimator {
        // Linear timing with RESTART makes the 360-to-0 jump seamless, because both angles look
        // the same.
        val animator = ValueAnimator.ofFloat(0f, 360f)
        animator.duration = mShortRotateMillis.toLong()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator =
            LinearInterpolator()
        animator.addUpdateListener { valueAnimator ->
            mCanvasRotation = valueAnimator.animatedValue as Float
            invalidate()
        }
        return animator
    }

    /** Start up all the individual animations together  */
    internal fun  startAnimations() {
        isAnimating = true
        animatorSet.playTogether(
            dotExpandOutwardAnimator(),
            dotColorAnimator(),
            dotSizeAnimator(),
            rotationAnimator()
        )
        // Every animator reads sizes, durations and colours now. Setters called after the first
        // draw do not affect the running animations.
        animatorSet.start()
    }

    private fun drawDot(canvas: Canvas) {
        // The dot sits mXOffset to the right of center, and the canvas rotation carries it to each
        // direction.
        canvas.drawCircle(
            mCenterX + mXOffset,
            mCenterY.toFloat(),
            mDotRadius.toFloat(),
            mDotPaint
        )
    }

    /**
     * Alpha and colour filters are ignored. TRANSLUCENT is reported because everything outside the
     * dots stays transparent.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private fun invalidate() {
        mView.invalidate()
    }
}
