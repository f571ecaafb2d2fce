/*
 * Shows a loading indicator by passing all drawing and animation to a
 * LoadingIndicatorShortDrawable. On each attach and each visibility change, it builds a new
 * drawable and sets it up from themed dot sizes, container sizes, durations and colors. Attaching
 * posts a delayed start on a main-looper Handler, and detaching cancels that pending start and
 * stops the animations. Measuring asks for the small container size in both directions, and edit
 * mode only sets a static preview background.
 */
package com.intuit.uicomponents

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * IDSLoadingIndicator component is used to represent progress when page is loading
 *
 */

open class IDSLoadingIndicator(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * Replaced by a fresh instance on every initLoadingIndicator call, so a reference held
     * elsewhere stops tracking the one this view draws.
     */
    lateinit var drawable: LoadingIndicatorShortDrawable

    /**
     * Tied to the main looper so the delayed start runs on the UI thread, and onDetachedFromWindow
     * can cancel a start that is still pending.
     */
    private val startHandler = Handler(Looper.getMainLooper())

    /**
     * Reads the property when it runs, so it starts whichever drawable is current then, not the
     * one present when it was posted.
     */
    private val startRunnable = Runnable { drawable.startAnimations() }

    init {
        // In layout previews a static preview drawable is set as the background.
        if (isInEditMode) {
            background = ContextCompat.getDrawable(context, R.drawable.ids_indicator_short_preview)
        }
    }

    /**
     * Large side length of the drawable, read from the theme.
     *
     */
    private val largeSizeDesignData: Int
        get() = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_progress_spinner_large_container_default_size
        )

    /**
     * Default length, used as the desired size when measuring.
     *
     */
    private val minimumSizeDesignData: Int
        get() = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_progress_spinner_small_container_default_size
        )

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending runnable keeps a start posted by onAttachedToWindow from firing
        // after the view has left the window.
        startHandler.removeCallbacks(startRunnable)
        drawable.stopAnimations()
    }

    public override fun onAttachedToWindow() {
        // Builds the drawable before the visibility check, so isVisible is asked of the new
        // instance.
        initLoadingIndicator()
        if (drawable.isVisible()) {
            // start the animations after a short delay
            startHandler.postDelayed(startRunnable, 100)
        }
        super.onAttachedToWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Stops the old instance before initLoadingIndicator replaces it, and the isInitialized
        // check covers calls that arrive before any drawable exists.
        if (::drawable.isInitialized) drawable.stopAnimations()
        initLoadingIndicator()
        //check to avoid nested view notification
        if (changedView === this) {
            // Changes reported for ancestors still stop and rebuild the drawable, but only this
            // view's own visibility starts it here.
            when (visibility) {
                VISIBLE -> drawable.startAnimations()
                INVISIBLE, GONE -> drawable.stopAnimations()
            }
        }
    }

    /**
     * Creates the drawable first, because the colors are set on whichever instance the property
     * holds at that moment.
     */
    fun initLoadingIndicator() {
        initDrawableDesignData()
        initPrimaryAndSecondaryColors()
    }

    /**
     * Init drawed and its required design data
     *
     */
    private fun initDrawableDesignData() {
        drawable = LoadingIndicatorShortDrawable(this)
        setDotSizeDesignData()
        // Passes the small container size first and the large one second, while measuring uses
        // only the small one.
        drawable.setSideDimensions(this.minimumSizeDesignData, this.largeSizeDesignData)
        setAnimationDurationDesignData()
        initPrimaryAndSecondaryColors()
    }

    /**
     * Set Animation Duration Design Data
     *
     */
    private fun setAnimationDurationDesignData() {
        val expandingDurationFactor: Float = IDSBaseDesignData.getThemedFloat(
            context,
            R.attr.ids_progress_spinner_dot_expanding_duration
        )
        // Treats the themed value as seconds and converts it to whole milliseconds, so 0.35
        // becomes 350.
        val expandingDurationMillis = (expandingDurationFactor * 1000).roundToInt()

        val rotatingDurationFactor: Float = IDSBaseDesignData.getThemedFloat(
            context,
            R.attr.ids_progress_spinner_container_rotating_duration
        )
        val rotatingDurationMillis = (rotatingDurationFactor * 1000).roundToInt()

        drawable.setAnimationMillis(expandingDurationMillis, rotatingDurationMillis)
    }

    /**
     * Set Dot Size Design Data
     *
     */
    private fun setDotSizeDesignData() {
        // The themed sizes are diameters, and integer halving drops any remainder, so a 9 px size
        // gives a radius of 4.
        val smallDotRadius: Int =
            IDSBaseDesignData.getThemedDimension(
                context,
                R.attr.ids_progress_spinner_small_dot_default_size
            ) / 2
        val bigDotRadius: Int =
            IDSBaseDesignData.getThemedDimension(
                context,
                R.attr.ids_progress_spinner_large_dot_default_size
            ) / 2
        val smallDotSeparateRadius: Int =
            IDSBaseDesignData.getThemedDimension(
                context,
                R.attr.ids_progress_spinner_small_dot_separate_size
            ) / 2
        val bigDotSeparateRadius: Int =
            IDSBaseDesignData.getThemedDimension(
                context,
                R.attr.ids_progress_spinner_large_dot_separate_size
            ) / 2
        drawable.setDotSizes(
            smallDotRadius,
            bigDotRadius,
            smallDotSeparateRadius,
            bigDotSeparateRadius
        )
    }

    /**
     * Applies the default color as primary color and the separate color as secondary color.
     *
     */
    private fun initPrimaryAndSecondaryColors() {
        drawable.color = (
            Utility.getOpacityAppliedColor(
                context,
                R.attr.ids_progress_spinner_dot_default_opacity,
                R.attr.ids_progress_spinner_dot_default_background_color
            )
        )
        drawable.secondaryColor = (
            Utility.getOpacityAppliedColor(
                context,
                R.attr.ids_progress_spinner_dot_separate_opacity,
                R.attr.ids_progress_spinner_dot_separate_background_color
            )
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawable.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // resolveSize caps the desired size by the spec. With a desired 48, AT_MOST 30 gives 30,
        // EXACTLY 100 gives 100, and UNSPECIFIED gives 48.
        setMeasuredDimension(
            resolveSize(minimumSizeDesignData, widthMeasureSpec),
            resolveSize(minimumSizeDesignData, heightMeasureSpec)
        )
    }
}
