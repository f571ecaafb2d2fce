/*
 * A View that shows an indeterminate dot animation, handing all drawing and animation to a
 * LoadingIndicatorShortDrawable. Each attach or visibility change builds a fresh drawable and
 * gives it dot radii, side dimensions, animation durations and colours read from the theme through
 * IDSBaseDesignData. Attaching starts the animations after a 100 ms delay on a main-thread
 * handler. Detaching cancels that pending start and stops the animations. onDraw relies on the
 * drawable created during attach.
 */
package com.intuit.uicomponents

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min
import kotlin.math.roundToInt

@Deprecated("Use IDSLoadingIndicator for all indeterminate loading")
open class IDSLoadingIndicatorShort @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Replaced on every initLoadingIndicator call, and reading it before the first call throws
     * because it is lateinit.
     */
    lateinit var drawable: LoadingIndicatorShortDrawable

    private val startHandler = Handler(Looper.getMainLooper())

    private val startRunnable = Runnable { drawable.startAnimations() }

    init {
        // The layout editor gets a static preview background instead of the animation.
        if (isInEditMode) {
            background =
                ContextCompat.getDrawable(context, R.drawable.ids_indicator_short_preview)
        }
    }

    /**
     * Uses the smaller of the themed width and height so the side fits both, e.g. width 48 and
     * height 40 give 40.
     */
    private val largeSizeDesignData: Int
        get() = min(
            IDSBaseDesignData.getThemedDimension(
                context,
                R.attr.ids_loading_fieldLargeWidth
            ),
            IDSBaseDesignData.getThemedDimension(
                context,
                R.attr.ids_loading_fieldLargeHeight
            )
        )

    private val minimumSizeDesignData: Int
        get() = min(
            IDSBaseDesignData.getThemedDimension(
                context,
                R.attr.ids_loading_fieldMinimumWidth
            ),
            IDSBaseDesignData.getThemedDimension(
                context,
                R.attr.ids_loading_fieldMinimumHeight
            )
        )

    /**
     * onMeasure uses this one value as the desired size for both width and height.
     */
    private val minimumWidthDesignData: Int
        get() = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_loading_fieldMinimumWidth
        )

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the queued start first keeps a start posted by attach from restarting the
        // animations after they are stopped.
        startHandler.removeCallbacks(startRunnable)
        drawable.stopAnimations()
    }

    override fun onAttachedToWindow() {
        initLoadingIndicator()
        if (drawable.isVisible) {
            // Animations start 100 ms later, and only if the new drawable reports itself visible.
            startHandler.postDelayed(startRunnable, 100)
        }
        super.onAttachedToWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // The old drawable is stopped before being replaced, and the guard covers calls made
        // before any drawable exists.
        if (::drawable.isInitialized) drawable.stopAnimations()
        initLoadingIndicator()
        // Visibility changes of ancestors still rebuild the drawable but neither start nor stop
        // it.
        if (changedView == this) {
            when (visibility) {
                View.VISIBLE -> drawable.startAnimations()
                View.INVISIBLE, View.GONE -> drawable.stopAnimations()
            }
        }
    }

    /**
     * Discards the current drawable and its animation state, then rebuilds it from theme data.
     */
    fun initLoadingIndicator() {
        initDrawableDesignData()
        initPrimaryAndSecondaryColors()
    }

    private fun initDrawableDesignData() {
        drawable = LoadingIndicatorShortDrawable(this)
        setDotSizeDesignData()
        drawable.setSideDimensions(minimumSizeDesignData, largeSizeDesignData)
        setAnimationDurationDesignData()
        initPrimaryAndSecondaryColors()
    }

    private fun setAnimationDurationDesignData() {
        // The theme value is treated as seconds and turned into milliseconds, e.g. 0.6 becomes
        // 600.
        val expandDuration = (IDSBaseDesignData.getThemedFloat(
            context,
            R.attr.ids_loading_animationExpandDuration
        ) * 1000).roundToInt()
        val rotateSpeed = (IDSBaseDesignData.getThemedFloat(
            context,
            R.attr.ids_loading_animationRotateDuration
        ) * 1000).roundToInt()
        drawable.setAnimationMillis(expandDuration, rotateSpeed)
    }

    private fun setDotSizeDesignData() {
        val minimumGrowingDotDimen = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_loading_dotMinimumCenterRadius
        )
        val largeGrowingDotDimen = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_loading_dotLargeCenterRadius
        )
        val minimumHoledDotDimen = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_loading_dotMinimumEdgeRadius
        )
        val largeHoledDotDimen = IDSBaseDesignData.getThemedDimension(
            context,
            R.attr.ids_loading_dotLargeEdgeRadius
        )
        // The radii are passed as growing pair then holed pair, each minimum before large.
        drawable.setDotSizes(
            minimumGrowingDotDimen,
            largeGrowingDotDimen,
            minimumHoledDotDimen,
            largeHoledDotDimen
        )
    }

    private fun initPrimaryAndSecondaryColors() {
        drawable.color = (
            IDSBaseDesignData.getThemedColor(
                context,
                R.attr.ids_loading_dotPrimaryColor
            )
        )
        drawable.secondaryColor = (
            IDSBaseDesignData.getThemedColor(
                context,
                R.attr.ids_loading_dotSecondaryColor
            )
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawable.draw(canvas)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // Replaces the size from super. resolveSize returns the spec size for EXACTLY, the smaller
        // of the two for AT_MOST, and the themed minimum width otherwise.
        setMeasuredDimension(
            resolveSize(minimumWidthDesignData, widthSpec),
            resolveSize(minimumWidthDesignData, heightSpec)
        )
    }
}
