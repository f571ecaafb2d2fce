package com.intuit.uicomponents

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt
import androidx.annotation.IntRange

import com.intuit.uicomponents.LoadingGraphicAnimations.DrawLayer.Checkmark
import com.intuit.uicomponents.LoadingGraphicAnimations.DrawLayer.RingFill
import com.intuit.uicomponents.LoadingGraphicAnimations.DrawLayer.Rings
import com.intuit.uicomponents.LoadingGraphicAnimations.LongInitialAnimation.Dots
import com.intuit.uicomponents.LoadingGraphicAnimations.LongInitialAnimation.FullBackground
import com.intuit.uicomponents.LoadingGraphicAnimations.LongInitialAnimation.Quarters
import com.intuit.uicomponents.interfaces.IDSCheckmarkInterface.EndsWith

import kotlin.math.roundToInt

class LoadingGraphicAnimations(private val mView: View) {
    private var mDotPaint = Paint()
    private var mBackgroundRingPaint = Paint()
    private var mForegroundRingPaint = Paint()
    private var mEndFillPaint = Paint()
    private var mCheckmarkLength = 0f
    /**
     * Writing this directly stores progress without updating the sweep. setLoadingProgress does
     * both.
     */
    var mProgress = 0
    private var mPrimaryColor = Color.BLUE
    private var mSecondaryColor = Color.BLUE
    private var mCheckmarkColor = Color.WHITE
    private var mRingBackgroundColor = Color.LTGRAY
    private var mDotMinimumRadius = 10
    private var mDotLargeRadius = 10
    private var mRingMinimumStroke = 10
    private var mRingLargeStroke = 10
    private var mExpandDotsDuration = 500
    private var mExpandDotsDelayDuration = 500
    private var mConnectDuration = 10
    private var mPartialFillDuration = 10
    private var mRotateDuration = 10
    private var mRingColorTransitionDuration = 10
    private var mEndCircleRadiusDuration = 10
    private var mCheckmarkDuration = 10
    private var mExpandRingDuration = 10
    private var mOnceAroundDuration = 10
    private var mArcSweepDuration = 10
    private var mFieldMinimumSize = 10
    private var mFieldLargeSize = 10
    private var mSliverDefaultSize = 36f
    private var mRotationAnimator = ValueAnimator()
    private var mXOffset = 0f
    private var mLongInitialAnimation = Dots
    private var mDrawingRectF = RectF()
    private var foregroundStart = 0f
    private var foregroundSweep = 0f
    private var backgroundSweep = 0f
    private var mAutoContinueInfinite = false
    private var mInitialAnimationFinished = false
    private var arcSweep = 0f
    private var mCanvasRotation = 0f
    private var mCheckmarkPath = Path()
    private var mCheckmarkPartialPath = Path()
    private var mCheckmarkPathMeasure = PathMeasure()
    private var mDotRadius = 0
    private var mCheckmarkPaint = Paint()
    private var mCenterY = 0
    private var mCenterX = 0
    private var mEndWithCheckmark = false
    private var mEndWithFill = false

    /**
     * Enum for what should happen when the progress is at 100%
     */
    var endWith: EndsWith = EndsWith.none
        set(value) {
            field = value
            // Any other EndsWith value leaves both flags as they were.
            when (value) {
                EndsWith.none -> {
                    mEndWithCheckmark = false
                    mEndWithFill = false
                }
                EndsWith.checkmark -> {
                    mEndWithCheckmark = true
                    mEndWithFill = false
                }
                EndsWith.filledCheckmark -> {
                    mEndWithCheckmark = true
                    mEndWithFill = true
                }
                else -> {
                }
            }
        }
    private var drawinglayer = Rings
    private var mPartialFillAnimator = ValueAnimator()
    private var mDotDelayAnimator = ValueAnimator()
    private var mCheckmarkAnimator = ValueAnimator()
    private var mCheckmarkPathAnimator = ValueAnimator()
    private var mOnceAroundAnimator = ValueAnimator()
    private var mExpandRingAnimator = ValueAnimator()
    private var mCircleFillAnimator = ValueAnimator()
    private var mColorTransitionAnimator = ValueAnimator()
    private var mStrokeFillAnimator = ValueAnimator()
    private var mSweepStartAnimator = ValueAnimator()
    private var mSweepContractorAnimator = ValueAnimator()
    private var mSweepExpanderAnimator = ValueAnimator()
    private var mInfiniteRotationAnimator = ValueAnimator()
    private var mInitialRotationAnimator = ValueAnimator()
    private var mConnectorAnimator = ValueAnimator()
    private var mDotSizeAnimator = ValueAnimator()
    private var mExpandDotAnimator = ValueAnimator()
    private var mPreInfiniteAnimatorSet = AnimatorSet()
    private var mProgressCircularShortAnimatorSet = AnimatorSet()

    /**
     * This is set only after the drawing box, paints and centre exist. Drawing before then uses an
     * empty box.
     */
    var isInitialized = false

    var isAnimating = false

    /**
     * This returns degrees rounded to an Int, not the 0-100 value that setForegroundSweep takes.
     * For example, setting 50 reads back as 180.
     */
    fun getForegroundSweep(): Int {
        return foregroundSweep.roundToInt()
    }

    fun setForegroundSweep(@IntRange(from = 0, to = 100) sweep: Int) {
        // Before the intro sequence finishes, the value is dropped. mProgress still holds it, and
        // the end listeners of partial fill and once-around re-apply it through
        // setLoadingProgress.
        if (mInitialAnimationFinished) {
            // This uses integer arithmetic before the float conversion, so the result is
            // truncated. For example, 25 gives 9000 / 100 = 90 degrees, and 33 gives 11880 / 100 =
            // 118, not 118.8.
            this.foregroundSweep = (sweep * 360 / 100).toFloat()
        }
    }

    /**
     * Enum used to manage the showing of a long progress animation at the beginning
     * Contains three states: Dots, Quarters, and FullBackground
     * Dots indicates that we are at the part of the animation where only big circles have been drawn
     * Quarters indicates that four quarter-arcs have been drawn
     * FullBackground indicates that we should draw the background first
     */
    internal enum class LongInitialAnimation {
        Dots,
        Quarters,
        FullBackground
    }

    /**
     * Enum used to manage moving from the animation drawn at initiation to the finished final animation
     */
    internal enum class DrawLayer {
        /**
         * Rings will be drawn
         */
        Rings,
        /**
         * The ring will be filled
         */
        RingFill,
        /**
         * Checkmark will be drawn
         */
        Checkmark
    }

    fun setLongProgress(
        @IntRange(from = 0, to = 100) progress: Int,
        animate: Boolean
    ) {
        // Non-animated progress skips the intro, so state is forced to the finished ring before
        // the sweep is applied.
        if (!animate) {
            mInitialAnimationFinished = true
            this.mLongInitialAnimation = FullBackground
            drawinglayer = Rings
        }
        setLoadingProgress(progress, animate)
    }

    /**
     * Used to make time pass to allow the dots to be stationary before connecting
     *
     * @return The ValueAnimator to perform the delay
     */
    fun getDotDelayAnimator(): ValueAnimator {
        // Only the duration matters here. The 0..100 values are never read.
        mDotDelayAnimator = ValueAnimator.ofInt(0, 100)
        mDotDelayAnimator.duration = mExpandDotsDelayDuration.toLong()
        addDotDelayAnimatorEndAnimationListener()
        return mDotDelayAnimator
    }

    /**
     * Used to increase the size of the arc that re-draws the background behind foreground progress.
     *
     * @return The ValueAnimator to perform the expand
     */
    private fun getExpandRingAnimator(): ValueAnimator {
        // This drives only the background ring, from nothing to a full circle. The foreground
        // stays at the sweep it had before.
        mExpandRingAnimator = ValueAnimator.ofFloat(0f, 360f)
        mExpandRingAnimator.duration = mExpandRingDuration.toLong()
        mExpandRingAnimator.repeatCount = 0
        mExpandRingAnimator.interpolator = LinearInterpolator()
        addExpandRingAnimatorUpdateListener()
        return mExpandRingAnimator
    }

    /**
     * Used to move the foreground sliver once around the ring
     *
     * @return The ValueAnimator to perform the move
     */
    fun getOnceAroundAnimator(): ValueAnimator {
        mOnceAroundAnimator = ValueAnimator.ofFloat(0f, 360f)
        mOnceAroundAnimator.duration = mOnceAroundDuration.toLong()
        mOnceAroundAnimator.repeatCount = 0
        mOnceAroundAnimator.interpolator = LinearInterpolator()
        addOnceAroundAnimationUpdateListener()
        addOnceAroundAnimationEndAnimationListener()
        return mOnceAroundAnimator
    }

    /**
     * Used to move the dots from the center outwards to the ring
     *
     * @return The ValueAnimator to perform the expand
     */
    private fun getExpandDotAnimator(): ValueAnimator {
        mExpandDotAnimator = ValueAnimator.ofInt(
            0,
            (mCenterX - Utility.getPixelsFromDP(2f)).toFloat().roundToInt()
        )

        //oh yes this is a hacky ratio math thing, but we have the max arc objects and it is reliable
        //Gets the current size based on view size
        val scaledSize = scaledSize(
            mCenterX * 2f, mFieldMinimumSize.toFloat(),
            mFieldLargeSize.toFloat(),
            mDotMinimumRadius.toFloat(), mDotLargeRadius.toFloat()
        )
        //Position will be the difference between the middle and half the arc cross section
        val position = (mCenterX - scaledSize).roundToInt()
        // The dot's centre ends at mCenterX + position. For example, canvas 200, so centre 100,
        // with a scaled dot radius of 10 gives an offset of 90, and the dot's centre ends at x =
        // 190.
        mExpandDotAnimator = ValueAnimator.ofInt(0, position)
        mExpandDotAnimator.duration = mExpandDotsDuration.toLong()
        mExpandDotAnimator.interpolator = DecelerateInterpolator()
        addExpandDotAnimatorUpdateListener()
        return mExpandDotAnimator
    }

    /**
     * Used to shrink the dots from the large radius to the minimum radius
     *
     * @return The ValueAnimator to perform the size change
     */
    private fun getDotSizeAnimator(): ValueAnimator {
        mDotSizeAnimator =
            ValueAnimator.ofInt(Utility.getPixelsFromDP(9f), Utility.getPixelsFromDP(6f))
        mDotSizeAnimator = ValueAnimator.ofInt(mDotLargeRadius, mDotMinimumRadius)
        mDotSizeAnimator.duration = mExpandDotsDuration.toLong()
        addDotSizeAnimatorUpdateListener()
        return mDotSizeAnimator
    }

    /**
     * Used to grow the quarter arcs that connect the dots
     *
     * @return The animator
     */
    private fun getConnectorAnimator(): ValueAnimator {
        // This starts at 2 rather than 0, so each quarter shows a short arc on the first frame. At
        // 90 the four quarters meet and form a full ring.
        mConnectorAnimator = ValueAnimator.ofFloat(2f, 90f)
        mConnectorAnimator.duration = mConnectDuration.toLong()
        mConnectorAnimator.repeatCount = 0
        mConnectorAnimator.interpolator = LinearInterpolator()
        addConnectorAnimatorUpdateListener()
        return mConnectorAnimator
    }

    /**
     * Used to rotate the canvas during the initial animation sequence
     *
     * @return The animator
     */
    private fun getInitialRotationAnimator(): ValueAnimator {

        mInitialRotationAnimator = ValueAnimator.ofFloat(0f, 720f)
        // The duration spans all four intro phases: dot expand, dot delay, connect and partial
        // fill. With the defaults that is 500 + 500 + 10 + 10 = 1020 ms. Two full turns fit in
        // that time, ending at top speed because of the accelerate curve.
        mInitialRotationAnimator.duration =
            (mExpandDotsDuration + mExpandDotsDelayDuration + mConnectDuration + mPartialFillDuration).toLong()
        mInitialRotationAnimator.repeatCount = 0
        mInitialRotationAnimator.interpolator = AccelerateInterpolator()
        addInitialRotationAnimatorUpdateListener()
        return mInitialRotationAnimator
    }

    /**
     * Used for the infinite loading animation
     * Rotates the canvas continuously at a consistent speed
     *
     * @return The animator
     */
    private fun getInfiniteRotationAnimator(): ValueAnimator {

        // The range is offset by the rotation reached when the initial animation stopped, so the
        // switch to infinite rotation does not jump. RESTART then jumps by exactly 360 degrees,
        // which looks identical.
        mInfiniteRotationAnimator =
            ValueAnimator.ofFloat(0f + mCanvasRotation, 360f + mCanvasRotation)
        mInfiniteRotationAnimator.duration = mRotateDuration.toLong()
        mInfiniteRotationAnimator.repeatCount = ValueAnimator.INFINITE
        mInfiniteRotationAnimator.repeatMode = ValueAnimator.RESTART
        mInfiniteRotationAnimator.interpolator = LinearInterpolator()
        addInfiniteRotationAnimatorUpdateListener()
        return mInfiniteRotationAnimator
    }

    /**
     * Used to expand the arc
     * Uses AccelerateDecelerateInterpolator, with LinearInterpolator for the contractor
     *
     * @return The animator
     */
    fun getSweepExpanderAnimator(): ValueAnimator {
        mSweepExpanderAnimator =
            ValueAnimator.ofFloat(mSliverDefaultSize, 324f)
        mSweepExpanderAnimator.duration = mArcSweepDuration.toLong()
        mSweepExpanderAnimator.interpolator = AccelerateDecelerateInterpolator()
        addSweepExpanderUpdateListener()
        addSweepExpanderEndAnimationListener()
        return mSweepExpanderAnimator
    }

    /**
     * Used to contract the arc
     * Moves forward when active
     *
     * @return The animator
     */
    fun getSweepContractorAnimator(): ValueAnimator {

        mSweepContractorAnimator =
            ValueAnimator.ofFloat(324f, mSliverDefaultSize)
        mSweepContractorAnimator.duration = mArcSweepDuration.toLong()
        // This must stay linear, like the start animator. Start moving forward and sweep shrinking
        // then change by equal amounts every frame, so the arc's leading edge start + sweep stays
        // fixed. With a 36 degree sliver, start goes 0→288 while sweep goes 324→36, and the edge
        // stays at 324.
        mSweepContractorAnimator.interpolator = LinearInterpolator()
        setupSweepContractorListeners()
        return mSweepContractorAnimator
    }

    /**
     * ValueAnimator to manage the starting point of the foreground arc.
     *
     * @return The animator
     */
    private fun getSweepStartAnimator(): ValueAnimator {

        // This moves the start forward by exactly the amount the contractor removes from the
        // sweep, 324 - sliver. foregroundStart keeps the reached value, so it grows by that amount
        // on every cycle and is never wrapped back below 360.
        mSweepStartAnimator = ValueAnimator.ofFloat(
            foregroundStart,
            foregroundStart + 324f - mSliverDefaultSize
        )
        setupSweepAnimator()
        return mSweepStartAnimator
    }

    private fun getStrokeFillAnimator(): ValueAnimator {

        // This grows the fill paint's stroke from the ring width to half of the box width plus
        // stroke, so the end circle thickens inward from the ring.
        mStrokeFillAnimator = getCircleFillAnimator(
            mEndFillPaint.strokeWidth,
            (mDrawingRectF.width() + mEndFillPaint.strokeWidth) / 2
        )
        mStrokeFillAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // With filledCheckmark, the checkmark only starts after the fill has finished.
                if (mEndWithCheckmark) {
                    startCheckmarkAnimation()
                }
            }
        })
        return mStrokeFillAnimator
    }

    /**
     * @return Returns the animation for displaying checkmark
     */
    private fun getCheckmarkAnimator(): ValueAnimator {
        mCheckmarkAnimator = getCheckmarkPathAnimator()
        mCheckmarkAnimator.addUpdateListener {
            // With a linear 0→1 animator, the fraction equals the animated value. Here it serves
            // as the drawn share of the checkmark.
            mCheckmarkLength = it.animatedFraction
            doInvalidate()
        }
        return mCheckmarkAnimator
    }

    private fun getCheckmarkPathAnimator(): ValueAnimator {
        mCheckmarkPathAnimator = ValueAnimator.ofFloat(0f, 1f)
        mCheckmarkPathAnimator.duration = mCheckmarkDuration.toLong()
        mCheckmarkPathAnimator.repeatCount = 0
        mCheckmarkPathAnimator.interpolator = LinearInterpolator()

        return mCheckmarkPathAnimator
    }

    /**
     * Initializes all of the properties at the minimum level measured in pixels
     */
    private fun initPaintsForMinimum() {
        mDotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mDotPaint.style = Paint.Style.FILL
        mDotPaint.color = mPrimaryColor

        mForegroundRingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mForegroundRingPaint.style = Paint.Style.STROKE
        mForegroundRingPaint.strokeWidth = mRingMinimumStroke.toFloat()
        mForegroundRingPaint.strokeCap = Paint.Cap.ROUND
        mForegroundRingPaint.color = mPrimaryColor

        mBackgroundRingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBackgroundRingPaint.style = Paint.Style.STROKE
        mBackgroundRingPaint.strokeWidth = mRingMinimumStroke.toFloat()
        mBackgroundRingPaint.strokeCap = Paint.Cap.ROUND
        mBackgroundRingPaint.color = mRingBackgroundColor

        mEndFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mEndFillPaint.style = Paint.Style.STROKE
        mEndFillPaint.strokeCap = Paint.Cap.ROUND
        mEndFillPaint.color = mSecondaryColor

        mCheckmarkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mCheckmarkPaint.style = Paint.Style.STROKE
        mCheckmarkPaint.strokeCap = Paint.Cap.ROUND
        mCheckmarkPaint.color = Color.WHITE
    }

    fun init(canvasSize: Int) {
        initializeDrawingParameters(canvasSize)
        initializeSweepStarts()
        isInitialized = true
    }

    /**
     * sets all of our pixel measured fields in one call in init of class
     * uses the canvasSize field initially set when view was created
     * Initializes the RectF that the paintForeground will operate it
     *
     *
     * Do NOT call before init
     */
    private fun initializeDrawingParameters(canvasSize: Int) {
        //Don't remove scaledSize. This method is only called one time in init. So for view output scaling is required.
        val position = scaledSize(
            canvasSize.toFloat(), mFieldMinimumSize.toFloat(),
            mFieldLargeSize.toFloat(),
            mRingMinimumStroke.toFloat(), mRingLargeStroke.toFloat()
        )

        //Drawing box for the circle
        //Uses the top and left position as half of the realized arcWidth
        val top = position / 2
        // The ring box is inset by half the stroke, so the centred stroke stays inside the canvas.
        // For example, canvas 200 with stroke 20 gives a box from 10 to 190.
        val left = top
        val bottom = canvasSize - top
        val right = canvasSize - left
        mDrawingRectF = RectF(left, top, right, bottom)
        // initPaintsForMinimum creates new Paint objects. setAllStrokeWidths must therefore run
        // after it, or the scaled widths would be set on paints that are then replaced.
        initPaintsForMinimum()

        setAllStrokeWidths(position)
        setCenterXAndY(canvasSize)
    }

    private fun initializeSweepStarts() {
        backgroundSweep = 360f
        foregroundSweep = 0f
    }

    private fun setAllStrokeWidths(strokeWidth: Float) {
        mEndFillPaint.strokeWidth = strokeWidth
        this.mCheckmarkPaint.strokeWidth = strokeWidth
        mForegroundRingPaint.strokeWidth = strokeWidth
        mBackgroundRingPaint.strokeWidth = strokeWidth
    }

    private fun setCenterXAndY(canvasSize: Int) {
        mCenterX = canvasSize / 2
        mCenterY = mCenterX
    }

    /**
     * Stops all of the animations in one call
     */
    fun stopAnimations() {
        stopAnimator(mPartialFillAnimator)
        stopAnimator(mDotDelayAnimator)
        stopAnimator(this.mCheckmarkAnimator)
        stopAnimator(this.mCheckmarkAnimator)
        stopAnimator(mOnceAroundAnimator)
        stopAnimator(mExpandDotAnimator)
        stopAnimator(mCircleFillAnimator)
        stopAnimator(mColorTransitionAnimator)
        stopAnimator(mStrokeFillAnimator)
        stopAnimator(mSweepStartAnimator)
        stopAnimator(mSweepContractorAnimator)
        stopAnimator(mSweepExpanderAnimator)
        stopAnimator(mInfiniteRotationAnimator)
        stopAnimator(mInitialRotationAnimator)
        stopAnimator(mConnectorAnimator)
        stopAnimator(mDotSizeAnimator)
        stopAnimator(mExpandDotAnimator)
        stopAnimatorSet(mPreInfiniteAnimatorSet)
        stopAnimatorSet(mProgressCircularShortAnimatorSet)
        isAnimating = false
    }

    private fun stopAnimator(animator: ValueAnimator) {
        animator.pause()
        // Listeners are removed before cancel(). cancel() reports an end to listeners, and an end
        // listener still attached would start the next chained animator, for example contractor →
        // expander.
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        animator.cancel()
    }

    private fun stopAnimatorSet(set: AnimatorSet) {
        set.pause()
        // Listeners are removed here for the same reason: cancel() and end() would otherwise fire
        // the set's end listener, which starts the next phase.
        set.removeAllListeners()
        set.cancel()
        set.end()
    }

    /**
     * @param canvas                  The canvas to draw upon
     * @param checkmarkWidth          The width of the area to draw the checkmark
     * @param ringOrEndFillPaintStrokeWidth The width of the Foreground arc/checkmark
     * @param color                   The color of the checkmark line
     */
    private fun createCheckmarkPath(
        canvas: Canvas,
        checkmarkWidth: Float,
        ringOrEndFillPaintStrokeWidth: Float,
        @ColorInt color: Int
    ) {
        setupCheckmarkPath(
            canvas,
            checkmarkWidth
        )
        // forceClosed is false, so the measured length covers only the two strokes and not a
        // closing line back to the start.
        mCheckmarkPathMeasure = PathMeasure(mCheckmarkPath, false)
        mCheckmarkPaint.strokeWidth = ringOrEndFillPaintStrokeWidth
        mCheckmarkPaint.color = color
    }

    /**
     * Sets up the path for being measured by a PathMeasure
     *
     * @param canvas          The canvas to draw around
     * @param checkmarkWidth The width of the checkmark
     */
    private fun setupCheckmarkPath(canvas: Canvas, checkmarkWidth: Float) {
        // Offsets are fractions of the ring box width and start just left of the canvas centre.
        // For width 100 the path runs (cx-20, cy) → (cx-5, cy+16) → (cx+25, cy-19). Positive y
        // points down.
        mCheckmarkPath = Path()
        //Starting left bottom position to start the animation there
        //Starts at x% of the canvas - x pixels
        mCheckmarkPath.moveTo(
            canvas.width / 2 - 0.2f * checkmarkWidth,
            (canvas.height / 2).toFloat()
        )
        mCheckmarkPath.rLineTo(
            0.15f * checkmarkWidth,
            0.16f * checkmarkWidth
        )  // draw to middle lower of checkmark relative to the last point of the path
        mCheckmarkPath.rLineTo(
            0.3f * checkmarkWidth,
            -0.35f * checkmarkWidth
        ) // draw to top right of checkmark
        mCheckmarkPath.fillType = Path.FillType.WINDING
    }

    /**
     * Figures out which of the long indicator's parts should be drawn
     *
     * @param canvas the canvas to draw on
     */
    private fun indicatorLongDraw(canvas: Canvas) {
        // Subtracting 90 moves drawArc's angle 0, which is the 3 o'clock position, to 12 o'clock.
        // The turn is applied around the stored centre.
        canvas.rotate(
            mCanvasRotation - 90, mCenterX.toFloat(),
            mCenterY.toFloat()
        )
        // Dots and quarters are drawn only during the intro. From partial fill onward, the
        // background and foreground arcs are drawn.
        if (mLongInitialAnimation != FullBackground) {
            drawInitialDotsAndQuarters(canvas)
        } else {
            ringDrawLong(canvas)
        }
    }

    /**
     * Draws the four quarter sized dots through rotating the canvas
     *
     * @param canvas The canvas to draw on
     */
    private fun drawInitialDotsAndQuarters(canvas: Canvas) {
        // The rotations add up. Each pass turns a further 90 degrees before drawing, so the four
        // dots or quarter arcs land a quarter turn apart. The four turns total 360.
        for (i in 0..3) {
            canvas.rotate(90f, mCenterX.toFloat(), mCenterY.toFloat())
            drawLongInitialAnimation(canvas)
        }
    }

    /**
     * Draws either a dot or a quarter arc depending on the initial animation state
     *
     * @param canvas The canvas to draw on
     */
    private fun drawLongInitialAnimation(canvas: Canvas) {
        when (mLongInitialAnimation) {
            Dots -> drawDot(canvas)
            else -> drawArcSweep(canvas)
        }
    }

    /**
     * When setProgress with animate = true and progress < 100
     * Draws an "indicator style" loader with dots and arcs when loading in long mode.
     * Avoid use from animations directly outside this class.
     *
     * @param canvas The canvas to draw on
     */
    fun longDraw(canvas: Canvas) {
        if (drawinglayer == Rings) {
            indicatorLongDraw(canvas)
        } else {
            drawEndAnimation(canvas)
        }
    }

    /**
     * When setProgress with animate = true and progress < 100
     * Draws a progress ring when progress is displayed in short mode
     * Avoid use from animations directly outside this class.
     *
     * @param canvas The canvas to draw on
     */
    fun progressShortDraw(canvas: Canvas) {
        if (drawinglayer == Rings) {
            ringDrawShort(canvas)
        } else {
            drawEndAnimation(canvas)
        }
    }

    /**
     * End animation based on @see [EndsWith] configuration
     *
     * @param canvas The canvas to draw on
     */
    private fun drawEndAnimation(canvas: Canvas) {
        when (drawinglayer) {
            Checkmark -> drawCheckmarkPath(
                canvas
            )
            else -> drawEndWithFillCircle(canvas, mDrawingRectF)
        }
    }

    /**
     * Draws the arcs for circular progress smaller than the larger sizes of long mode
     * Only draws a single background and single foreground arc
     *
     * @param canvas The canvas to draw on
     */
    private fun ringDrawShort(canvas: Canvas) {
        // This rotates about the canvas centre rather than the stored centre, which is the same
        // point when the canvas is square.
        canvas.rotate(
            -90f,
            (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat()
        )
        ringDrawLong(canvas)
    }

    /**
     * Draws a single background and single foreground arc
     *
     * @param canvas The canvas to draw on
     */
    private fun ringDrawLong(canvas: Canvas) {
        drawBackground(canvas)
        drawForeground(canvas)
    }

    /**
     * Starts the animations necessary for loading progress with animate = true and progress = 0
     *
     * @param autoContinueInfinite If true, will automatically continue the infinite animation after the initial animations.
     */
    fun startInitialAnimations(autoContinueInfinite: Boolean) {
        initializeAnimationParameters(autoContinueInfinite)
        startExpandAnimationSet()
        isAnimating = true
    }

    private fun initializeAnimationParameters(shouldAutoContinue: Boolean) {
        mAutoContinueInfinite = shouldAutoContinue
        mLongInitialAnimation = Dots
        // Dots use the ring background colour, the same colour mBackgroundRingPaint gives the
        // quarter arcs that replace them.
        mDotPaint.color = mRingBackgroundColor
        mRotationAnimator = getInitialRotationAnimator()
        mRotationAnimator.start()
    }

    /**
     * Plays the dot expand and dot size animations together
     */
    private fun startExpandAnimationSet() {
        val expandAnimationSet = AnimatorSet().also { mPreInfiniteAnimatorSet = it }
        expandAnimationSet.playTogether(getExpandDotAnimator(), getDotSizeAnimator())
        addExpandAnimationSetEndAnimationListener(expandAnimationSet)
        expandAnimationSet.start()
    }

    /**
     * Adds a listener which starts connectAnimation() once the set ends
     *
     * @param expandAnimationSet The animation to set the listener on
     */
    private fun addExpandAnimationSetEndAnimationListener(expandAnimationSet: AnimatorSet) {
        expandAnimationSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                connectAnimation()
            }
        })
    }

    /**
     * Sets the foreground ring to the primary color and starts the partial fill animation
     */
    private fun partialFillAnimation() {
        // Switching to FullBackground makes indicatorLongDraw draw the full ring instead of dots
        // or quarters while the foreground sliver grows.
        mLongInitialAnimation = FullBackground
        mForegroundRingPaint.color = mPrimaryColor
        partialFillAnimator()?.start()
    }

    /**
     * Starts the infinite animation by rotating the canvas and starting the sweep animation
     */
    fun startInfiniteAnimation() {
        mLongInitialAnimation = FullBackground
        mRotationAnimator.cancel()
        mRotationAnimator = getInfiniteRotationAnimator()
        mRotationAnimator.start()
        getSweepExpanderAnimator().start()
        isAnimating = true
    }

    /**
     * Swaps the long initial animation from showing dots to the quarter arcs
     */
    private fun addDotDelayAnimatorEndAnimationListener() {
        mDotDelayAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The switch to quarters happens when the pause ends, just before the connector
                // grows the arcs.
                mLongInitialAnimation = Quarters
            }
        })
    }

    /**
     * Creates an animator which grows the foreground arc from nothing to the sliver size
     *
     * @return The animator which will perform the growth
     */
    fun partialFillAnimator(): ValueAnimator? {
        mPartialFillAnimator =
            ValueAnimator.ofFloat(0f, mSliverDefaultSize)
        mPartialFillAnimator.duration = mPartialFillDuration.toLong()
        mPartialFillAnimator.repeatCount = 0
        mPartialFillAnimator.interpolator = LinearInterpolator()
        addPartialFillAnimatorUpdateListener()
        addPartialFillAnimatorEndAnimationListener()
        return mPartialFillAnimator
    }

    private fun addPartialFillAnimatorUpdateListener() {
        mPartialFillAnimator.addUpdateListener { valueAnimator ->
            foregroundStart = 0f
            foregroundSweep = valueAnimator.animatedValue as Float
            doInvalidate()
        }
    }

    private fun addPartialFillAnimatorEndAnimationListener() {
        mPartialFillAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // This listener also runs inside the short sequence, before once-around starts.
                // Once-around then overwrites the sweep with the sliver on every frame.
                mInitialAnimationFinished = true
                if (mAutoContinueInfinite) {
                    startInfiniteAnimation()
                } else {
                    // This re-applies progress stored while the intro was running.
                    // mInitialAnimationFinished is set just above, so setForegroundSweep accepts
                    // it.
                    setLoadingProgress(
                        mProgress,
                        true
                    )
                }
            }
        })
    }

    /**
     * @param paint Color transitions to the progress 100% color
     * @return Returns the color transition animator
     */
    private fun getColorTransitionAnimator(paint: Paint?): ValueAnimator {
        mColorTransitionAnimator = ValueAnimator()
        mColorTransitionAnimator.setIntValues(mPrimaryColor, mSecondaryColor)
        mColorTransitionAnimator.setEvaluator(ArgbEvaluator())
        mColorTransitionAnimator.duration = mRingColorTransitionDuration.toLong()
        addColorTransistionAnimatorUpdateListener(paint)
        return mColorTransitionAnimator
    }

    private fun addColorTransistionAnimatorUpdateListener(targetPaint: Paint?) {
        mColorTransitionAnimator.addUpdateListener { valueAnimator ->
            targetPaint?.apply {
                color = valueAnimator.animatedValue as Int
                doInvalidate()
            }
        }
    }

    /**
     * Used to make the fill end circle stroke wide
     * Also used to reveal the ring behind the fill end circle
     *
     * @return The ValueAnimator to perform the move
     */
    private fun getCircleFillAnimator(startWidth: Float, endWidth: Float): ValueAnimator {

        mCircleFillAnimator = ValueAnimator()
        mCircleFillAnimator.setFloatValues(
            startWidth,
            endWidth
        )
        mCircleFillAnimator.duration = mEndCircleRadiusDuration.toLong()
        addCircleFillAnimatorUpdateListener()
        return mCircleFillAnimator
    }

    private fun addCircleFillAnimatorUpdateListener() {
        mCircleFillAnimator.addUpdateListener { valueAnimator ->
            mEndFillPaint.strokeWidth = valueAnimator.animatedValue as Float
            doInvalidate()
        }
    }

    private fun addExpandRingAnimatorUpdateListener() {
        mExpandRingAnimator.addUpdateListener { valueAnimator ->
            backgroundSweep = valueAnimator.animatedValue as Float
            doInvalidate()
        }
    }

    private fun addOnceAroundAnimationUpdateListener() {
        mOnceAroundAnimator.addUpdateListener { valueAnimator ->
            foregroundStart = valueAnimator.animatedValue as Float
            foregroundSweep = mSliverDefaultSize
            doInvalidate()
        }
    }

    private fun addOnceAroundAnimationEndAnimationListener() {
        mOnceAroundAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Once-around has held the sweep at the sliver size. Setting the flag here and
                // re-applying mProgress replaces the sliver with the real progress.
                mInitialAnimationFinished = true
                setLoadingProgress(
                    mProgress,
                    true
                )
            }
        })
    }

    /**
     * Starts the procedure used when the progress view starts with 0 progress
     * ExpandRing plays, then partialFill, then onceAround
     */
    fun startProgressCircularShortAnimations() {
        // The order is: background ring grows 0→360, then the foreground grows to the sliver at
        // angle 0, then the sliver travels once around.
        mProgressCircularShortAnimatorSet = AnimatorSet()
        mProgressCircularShortAnimatorSet.playSequentially(
            getExpandRingAnimator(),
            partialFillAnimator(),
            getOnceAroundAnimator()
        )
        mProgressCircularShortAnimatorSet.start()
    }

    /**
     * Connecting animation
     * GetDotDelayAnimator and GetConnectorAnimator
     */
    private fun connectAnimation() {
        mPreInfiniteAnimatorSet = AnimatorSet()
        mPreInfiniteAnimatorSet.playSequentially(
            getDotDelayAnimator(),
            getConnectorAnimator()
        )
        addPreInfiniteAnimatorEndAnimationListener()
        mPreInfiniteAnimatorSet.start()
    }

    private fun addPreInfiniteAnimatorEndAnimationListener() {
        mPreInfiniteAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                partialFillAnimation()
            }
        })
    }

    /**
     * Draws the dot on the canvas at the center y of the canvas, offset in x from the center
     * Uses the mXOffset float and the mDotRadius int as properties of the dot object
     *
     * @param canvas Canvas to Draw
     */
    private fun drawDot(canvas: Canvas) {
        canvas.drawCircle(
            mCenterX + mXOffset,
            mCenterY.toFloat(),
            mDotRadius.toFloat(),
            mDotPaint
        )
    }

    /**
     * Draws the connecting animation arc on the canvas with respect to the bounding rect for interface line  types
     * Draws from the top to the right
     *
     * @param canvas Canvas to draw
     */
    private fun drawArcSweep(canvas: Canvas) {
        canvas.drawArc(mDrawingRectF, 0f, arcSweep, false, mBackgroundRingPaint)
    }

    /**
     * Draws the background ring on the canvas with respect to the bounding rect
     *
     * @param canvas Canvas to draw
     */
    private fun drawBackground(canvas: Canvas) {
        canvas.drawArc(
            mDrawingRectF,
            0f,
            backgroundSweep,
            false,
            mBackgroundRingPaint
        )
    }

    /**
     * Draws the foreground ring on the canvas with respect to the bounding rect
     *
     * @param canvas Canvas to draw
     */
    private fun drawForeground(canvas: Canvas) {
        canvas.drawArc(
            mDrawingRectF,
            foregroundStart,
            foregroundSweep,
            false,
            mForegroundRingPaint
        )
    }

    /**
     * Draws the end fill circle on the canvas with respect to the bounding rect
     *
     * @param canvas Canvas to draw
     */
    private fun drawEndWithFillCircle(
        canvas: Canvas,
        canvasRectF: RectF
    ) {
        val strokeWidth = mEndFillPaint.strokeWidth
        canvas.drawCircle(
            canvasRectF.centerX(),
            canvasRectF.centerY(),
            (canvasRectF.width() + mRingMinimumStroke) / 2f - strokeWidth / 2,
            mEndFillPaint
        )
    }

    /**
     * Checkmark path with respect to drawing property and pathMeasure value as percentage of the check.
     * Draws checkmark path on the canvas
     *
     * @param canvas              The canvas to draw upon
     * @param drawingRectF : The area on which "localCircle" will be placed
     * @param strokeWidth   The width of the Foreground arc/checkmark
     * @param color               The color of the checkmark line
     * @param checkmarkPath       The drawn fraction of the checkmark, 0-1
     */
    private fun drawCheckmark(
        canvas: Canvas,
        drawingRectF: RectF,
        strokeWidth: Float,
        @ColorInt color: Int, checkmarkPath: Float
    ) {

        // The path, its measure, and the paint's width and colour are rebuilt on every frame from
        // the current canvas size. This overrides the white set in initPaintsForMinimum.
        createCheckmarkPath(
            canvas,
            drawingRectF.width(),
            strokeWidth,
            color
        )

        // This takes the first fraction of the path's length, 0-1. A fraction of 0 yields an empty
        // segment.
        mCheckmarkPartialPath.reset()
        mCheckmarkPathMeasure.getSegment(
            0f, checkmarkPath * mCheckmarkPathMeasure.length,
            mCheckmarkPartialPath, true
        )
        canvas.drawPath(mCheckmarkPartialPath, mCheckmarkPaint)
    }

    /**
     * Updates the expandAnimator every step with the new mXOffset
     */
    private fun addExpandDotAnimatorUpdateListener() {
        mExpandDotAnimator.addUpdateListener { valueAnimator ->
            mXOffset = (valueAnimator.animatedValue as Int).toFloat()
            doInvalidate()
        }
    }

    private fun doInvalidate() {
        mView.invalidate()
    }

    private fun addDotSizeAnimatorUpdateListener() {
        // There is no invalidate here. The expand dot animator plays together with this one at the
        // same duration and redraws on each of its frames.
        mDotSizeAnimator.addUpdateListener { valueAnimator ->
            mDotRadius = valueAnimator.animatedValue as Int
        }
    }

    private fun addConnectorAnimatorUpdateListener() {
        mConnectorAnimator.addUpdateListener { valueAnimator ->
            arcSweep = valueAnimator.animatedValue as Float
            doInvalidate()
        }
    }

    private fun addInitialRotationAnimatorUpdateListener() {
        mInitialRotationAnimator.addUpdateListener {
            mCanvasRotation = it.animatedValue as Float
            doInvalidate()
        }
    }

    private fun addInfiniteRotationAnimatorUpdateListener() {
        mInfiniteRotationAnimator.addUpdateListener {
            mCanvasRotation = it.animatedValue as Float
            doInvalidate()
        }
    }

    private fun addSweepExpanderUpdateListener() {
        mSweepExpanderAnimator.addUpdateListener { valueAnimator ->
            foregroundSweep = valueAnimator.animatedValue as Float
            doInvalidate()
        }
    }

    private fun addSweepExpanderEndAnimationListener() {
        mSweepExpanderAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The contractor and start animator are rebuilt each cycle. Both use
                // mArcSweepDuration, so they finish together.
                getSweepContractorAnimator().start()
                getSweepStartAnimator().start()
            }
        })
    }

    private fun setupSweepContractorListeners() {
        addSweepContractorUpdateListener()
        addSweepContractorEndAnimationListener()
    }

    private fun addSweepContractorEndAnimationListener() {
        mSweepContractorAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // This closes the loop. Expander and contractor start each other indefinitely
                // until stopAnimations strips their listeners.
                getSweepExpanderAnimator().start()
            }
        })
    }

    private fun addSweepContractorUpdateListener() {
        mSweepContractorAnimator.addUpdateListener { valueAnimator ->
            foregroundSweep = valueAnimator.animatedValue as Float
            doInvalidate()
        }
    }

    private fun setupSweepAnimator() {
        mSweepStartAnimator.duration = mArcSweepDuration.toLong()
        mSweepStartAnimator.repeatCount = 0
        mSweepStartAnimator.interpolator = LinearInterpolator()
        mSweepStartAnimator.addUpdateListener { valueAnimator ->
            foregroundStart = valueAnimator.animatedValue as Float
            doInvalidate()
        }
    }

    fun setEndingAttributes(attrs: AttributeSet?) {
        val context = mView.context
        // The styled attributes must be recycled once read, which happens after endWith is
        // assigned.
        val attributeArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.IDSLoadingGraphics,
            0,
            0
        )
        val checkmark =
            attributeArray.getInt(R.styleable.IDSLoadingGraphics_endWith, 0)
        // The attribute's integer is used as an index into EndsWith.values(), so it must equal an
        // EndsWith ordinal or this throws. A missing attribute reads as 0, which is the first
        // declared constant. Assigning through endWith also sets the two end flags.
        endWith = EndsWith.values()[checkmark]
        attributeArray.recycle()
    }

    /**
     * Starts the stroke fill animation responsible for revealing the end fill ring
     */
    private fun startCircleFillAnimation() {
        drawinglayer = RingFill
        getStrokeFillAnimator().start()
    }

    /**
     * Runs the animation from getCheckmarkAnimator responsible for revealing checkmark
     */
    private fun startCheckmarkAnimation() {
        drawinglayer = Checkmark
        getCheckmarkAnimator().start()
    }

    /**
     * Start the appropriate end animation defined by endWith, defaults to startFinalColorTransition
     */
    private fun startEndAnimation() {
        // Fill takes priority. Checkmark alone skips both the fill and the colour change. With
        // neither set, the foreground paint fades from the primary to the secondary colour.
        if (mEndWithFill)
            startCircleFillAnimation()
        //If checkmark we will only animate the checkmark. Color transition not animating.
        else if (mEndWithCheckmark)
            startCheckmarkAnimation()
        else
            startFinalColorTransition()
    }

    /**
     * Starts the end color transistion and goes back to Rings
     */
    private fun startFinalColorTransition() {
        // The colour is animated on the foreground paint object itself, so the new colour persists
        // after the animator ends.
        getColorTransitionAnimator(mForegroundRingPaint)?.start()
        // The layer returns to Rings, so the recoloured foreground ring keeps drawing through
        // ringDraw.
        drawinglayer =
            Rings
    }

    /**
     * Draws the checkmark, on top of the end fill circle if the end fills
     *
     * @param canvas The canvas to draw the checkmark on
     */
    private fun drawCheckmarkPath(
        canvas: Canvas
    ) {
        val color = mCheckmarkColor
        val drawRectF: RectF
        drawRectF = mDrawingRectF
        if (mEndWithFill) {
            drawEndWithFillCircle(canvas, mDrawingRectF)
        }
        // The checkmark stroke scales from the dot radius range, not the ring stroke range.
        drawCheckmark(
            canvas,
            drawRectF,
            getStrokePixels(drawRectF.width()),
            color,
            mCheckmarkLength
        )
    }

    private fun getStrokePixels(canvasSize: Float): Float {

        return scaledSize(
            canvasSize, mFieldMinimumSize.toFloat(),
            mFieldLargeSize.toFloat(),
            mDotMinimumRadius.toFloat(), mDotLargeRadius.toFloat()
        )
    }

    /**
     * Updates the progress used for the loading graphic; when animating, the sweep
     * is only updated while the rings are drawn
     *
     * @param progress The new progress, integer 0-100
     */
    fun setLoadingProgress(
        @IntRange(from = 0, to = 100) progress: Int,
        animate: Boolean
    ) {
        mProgress = progress
        when {
            // While an end animation owns the drawing, an animated update only stores mProgress
            // and leaves the sweep alone.
            animate -> if (drawinglayer == Rings) updateSweep(progress)
            else -> {
                // A non-animated update always returns to ring drawing, which abandons any end
                // layer.
                drawinglayer = Rings
                updateSweep(progress)
            }
        }
    }

    /**
     * Updates the sweep of the arc and thus progress of the loading graphic
     * If progress is 100 Triggers the ending animation defined by endWith
     *
     * @param progress The new progress, integer 0-100
     */
    private fun updateSweep(progress: Int) {
        setForegroundSweep(progress)
        // Each call with 100 starts the end animation again. For fill and checkmark, later
        // animated calls are filtered out because the draw layer is no longer Rings. The colour
        // transition sets it back to Rings, so that transition can restart.
        if (progress == 100) {
            startEndAnimation()
        }
        doInvalidate()
    }

    /**
     * Returns the internal progress of the object
     *
     * @return The integer progress value of the object, 0-100
     */
    val loadingProgress: Int
        get() = mProgress

    /**
     * A method for setting the color of a Loading Graphic
     *
     * @param colorInt The new desired color.
     */
    var color: Int
        get() = mPrimaryColor
        set(@ColorInt colorInt) {
            // This only stores the colour. The dot and ring paints pick it up when init runs, and the
            // foreground paint picks it up again in partialFillAnimation.
            mPrimaryColor = colorInt
        }

    /**
     * A Method for setting the accent color of a Loading Graphic.  Used in end fill and end of progress bar
     *
     * @param colorInt The new desired color.
     */
    var secondaryColor: Int
        get() = mSecondaryColor
        set(@ColorInt colorInt) {
            mSecondaryColor = colorInt
        }

    /**
     * Checkmark will have this color on top of in the fill color display.
     */
    var checkmarkColor: Int
        get() = mCheckmarkColor
        set(@ColorInt colorInt) {
            mCheckmarkColor = colorInt
        }

    /**
     * Background paint color.
     *
     * @param colorInt The new desired color
     */
    var ringBackgroundColor: Int
        get() = mRingBackgroundColor
        set(@ColorInt colorInt) {
            mRingBackgroundColor = colorInt
        }

    var dotMinimumRadius: Int
        get() = mDotMinimumRadius
        set(radius) {
            mDotMinimumRadius = radius
        }

    var dotLargeRadius: Int
        get() = mDotLargeRadius
        set(radius) {
            mDotLargeRadius = radius
        }

    var ringMinimumStroke: Int
        get() = mRingMinimumStroke
        set(stroke) {
            mRingMinimumStroke = stroke
        }

    var ringLargeStroke: Int
        get() = mRingLargeStroke
        set(stroke) {
            mRingLargeStroke = stroke
        }

    /**
     * The duration of the initial expansion animation
     * Increases size of initial four dots
     *
     * @param duration Length of the animation in ms, Default is 500
     */
    fun setExpandDotsDuration(duration: Int) {
        mExpandDotsDuration = duration
    }

    /**
     * The duration of the part of the initial animation sequence which waits between dot expand and connect animations
     *
     * @param duration Length of the animation in ms, Default is 500
     */
    fun setExpandDotsDelayDuration(duration: Int) {
        mExpandDotsDelayDuration = duration
    }

    /**
     * The duration of the initial animation where a big ring is made from the initial 4 dots
     *
     * @param duration Length of the animation in ms, Default is 10
     */
    fun setConnectDuration(duration: Int) {
        mConnectDuration = duration
    }

    /**
     * The duration of the initial animation where the initial connected ring has the rest of the background ring added around it
     *
     * @param duration Length of the animation in ms, Default is 10
     */
    var partialFillDuration: Int
        get() = mPartialFillDuration
        set(duration) {
            mPartialFillDuration = duration
        }

    /**
     * The duration of the infinite rotation mode
     *
     * @param duration Length of the animation in ms, Default is 10
     */
    fun setRotateDuration(duration: Int) {
        mRotateDuration = duration
    }

    var ringColorTransitionDuration: Int
        get() = mRingColorTransitionDuration
        set(duration) {
            mRingColorTransitionDuration = duration
        }

    var endCircleRadiusDuration: Int
        get() = mEndCircleRadiusDuration
        set(duration) {
            mEndCircleRadiusDuration = duration
        }

    var checkmarkDuration: Int
        get() = mCheckmarkDuration
        set(duration) {
            mCheckmarkDuration = duration
        }

    var expandRingDuration: Int
        get() = mExpandRingDuration
        set(duration) {
            mExpandRingDuration = duration
        }

    /**
     * The duration of the animation which moves the foreground sliver once around the ring
     *
     * @param duration Length of the animation in ms
     */
    var onceAroundDuration: Int
        get() = mOnceAroundDuration
        set(duration) {
            mOnceAroundDuration = duration
        }

    /**
     * The duration of the arc sweep expand and contract animations used in infinite mode
     *
     * @param duration Length of the animation in ms
     */
    fun setArcSweepDuration(duration: Int) {
        mArcSweepDuration = duration
    }

    /**
     * The minimum size for a view
     *
     * @param size the minimum size in pixels
     */
    var fieldMinimumSize: Int
        get() = mFieldMinimumSize
        set(size) {
            mFieldMinimumSize = size
        }

    /**
     * The large size for a view
     *
     * @param size the large size in pixels
     */
    var fieldLargeSize: Int
        get() = mFieldLargeSize
        set(size) {
            mFieldLargeSize = size
        }

    /**
     * Sets the default size for the sliver for indeterminate and indeterminate short
     * Accepts a value of 0-100 and converts to 0 to 360
     *
     * @param size The width of the sliver
     */
    var circleFillDefaultSize: Int = 0
        set(size) {
            field = size
            // The size is a percentage of the circle. For example, 10 gives 360 * 10 / 100 = 36
            // degrees, which matches the default of 36f.
            mSliverDefaultSize = (360f * size.toDouble() / 100f).toFloat()
        }

    companion object {
        const val START_DELAY_MILLIS = 100

        /**
         * Static method used to return a scaled position for current view size
         *
         * @return Scaled position for actualSize within the range
         */
        fun scaledSize(
            actualSize: Float,
            minSize: Float,
            maxSize: Float,
            minValue: Float,
            maxValue: Float
        ): Float {
            // Sizes at or below minSize clamp to minValue, and sizes above maxSize clamp to
            // maxValue. Because of this, when minSize equals maxSize the division in
            // getOutputScaled is never reached. With both field sizes left at 10, any view larger
            // than 10 px gets maxValue.
            return if (actualSize <= minSize) {
                minValue
            } else {
                if (actualSize > maxSize) {
                    maxValue
                } else {
                    getOutputScaled(actualSize, minSize, maxSize, minValue, maxValue)
                }
            }
        }

        /**
         * Get the difference in portions in input and output range
         *
         * @return The scaling of the output
         */
        private fun getOutputScaled(
            actualSize: Float,
            minSize: Float,
            maxSize: Float,
            minValue: Float,
            maxValue: Float
        ): Float {
            // This is linear interpolation from the size range onto the value range. For example,
            // actualSize 150 with sizes 100..200 and values 10..20 gives 50 / 100 * 10 + 10 = 15.
            return (actualSize - minSize) / (maxSize - minSize) * (maxValue - minValue) + minValue
        }
    }
}
