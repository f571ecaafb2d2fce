package com.intuit.uicomponents

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.intuit.uicomponents.interfaces.IDSCheckmarkInterface
import com.intuit.uicomponents.interfaces.IDSProgressInterface
import kotlin.math.roundToInt

/**
 * The [IDSProgressCircular] class implements the ProgressiveLoading component from the IDS Components.
 *
 * You use indicators to communicate to users when the app is loading, searching, or taking an action. A progressive loading indicator from the IDS Library is an indicator that shows the progressive steps of a certain process as they load.
 *
 * You can specify the percentage of the process elapsed with the [loadingProgress] property, and whether that change animates from the last loading progress with the `animate` parameter of [loadingProgress].
 *
 * Here's an example of how you create an [IDSProgressCircular]:
 * ```
 * val progressCircular = IDSProgressCircular(mContext, null)
 * progressCircular.loadingProgress = 75
 * progressCircular.loadingProgress(80, true)
 * binding.layoutInnerCircle.addView(progressCircular)
 * ```
 *
 * When the progress is complete, the indicator changes the color of the track, then draws a filled checkmark.
 *
 * If you are hooking up the loading progress steps manually you can pass `false` as `animate` to show the progress without the step animations.
 *
 * @param context The type of object created by this constructor is the [IDSProgressCircular] object.
 * @param attrs A set of properties you use with an `<IDSProgressCircular>` tags.
 * @param defStyleAttr An attribute in the current theme that contains a reference to the style to use for this view. An optional theme attribute, or `0` if you don't want to use it.
 *
 * @constructor Create a loading indicator object with 3 params
 */

class IDSProgressCircular @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr),
    IDSProgressInterface {

    /**
     * Property initializers and init blocks run in source order, so this object must be declared
     * above the init block, which uses it immediately.
     */
    @VisibleForTesting
    internal var animationDesignData = LoadingGraphicAnimations(this)

    /**
     * Declared above the init block because the XML progress path reaches loadingProgress(), which
     * reads this flag during construction.
     */
    private var animate = true

    private val minimumSizeInPixels: Int
        get() = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progress_circle_small_container_default_size)

    /**
     * See IDSProgressCircular Documentation for usage of this value.
     * @sample loadingProgress
     */
    override var loadingProgress: Int
        get() {
            return animationDesignData.loadingProgress
        }
        set(value) {
            // The property setter always animates; use loadingProgress(progress, false) to skip
            // the animation steps.
            loadingProgress(value, true)
        }

    override fun loadingProgress(progress: Int, animate: Boolean) {
        // Durations are rewritten only when the flag flips, so repeated calls with the same flag
        // skip the theme lookups. Turning animation off zeroes both the initial and the end
        // durations.
        if (this@IDSProgressCircular.animate != animate) {
            if (animate) {
                setDurationsNormal()
            } else {
                setInitialDurationsZero()
                setEndDurationsZero()
            }
            this@IDSProgressCircular.animate = animate
        }
        animationDesignData.setLoadingProgress(progress, animate)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAfterViewAppears()
    }

    init {
        // The initial progress of 10 is set first, so a progress value from XML, applied next,
        // replaces it.
        initProgressCircular()
        animationDesignData.endWith = IDSCheckmarkInterface.EndsWith.filledCheckmark
        setProgressFromProgressAttributeInXML(attrs)
        if (isInEditMode) {
            // Set design preview
            background = ContextCompat.getDrawable(context, R.drawable.ids_progress_preview)
        }
    }

    /**
     * When the view is created, we first initialize the design data and the animations with a starting [loadingProgress].
     */
    private fun initProgressCircular() {
        initDesignData()
        // Set initial progress
        animationDesignData.setLoadingProgress(10, true)
    }

    /**
     * Then we wait for the view to be attached, once it's there we start all animations.
     */
    private fun startAfterViewAppears() {
        // Deferred to a later message so that handleStartup reads measuredWidth after attachment,
        // not during it.
        Handler().post { this.handleStartup() }
    }

    private fun handleStartup() {
        animationDesignData.init(measuredWidth)
        // Reloads the themed colors and sizes after init, so they are applied again once the width
        // is known.
        initDesignData()
        if (this.animate) {
            startWithAnimations()
        } else {
            startWithNoAnimations()
        }
    }

    private fun startWithAnimations() {
        setDurationsNormal()
        // Re-applies the current progress now that the normal durations are set.
        animationDesignData.setLoadingProgress(loadingProgress, this.animate)
        // The short animations start 100 ms later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ animationDesignData.startProgressCircularShortAnimations() }, 100)
    }

    private fun startWithNoAnimations() {
        setEndDurationsZero()
        startWithoutInitialAnimations()
        // This runs before the posted start from startWithoutInitialAnimations, so the zero
        // durations and the progress are already set when that start runs.
        animationDesignData.setLoadingProgress(loadingProgress, this.animate)
    }

    private fun startWithoutInitialAnimations() {
        // Set initial steps without animating
        setInitialDurationsZero()
        Handler().post { animationDesignData.startProgressCircularShortAnimations() }
    }

    private fun initDesignData() {
        animationDesignData.color = IDSBaseDesignData.getThemedColor(context, R.attr.ids_progress_circle_fill_default_background_color)
        // secondaryColor reads the same attribute as color.
        animationDesignData.secondaryColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_progress_circle_fill_default_background_color)
        animationDesignData.checkmarkColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_progress_circle_checkmark_default_background_color)
        animationDesignData.ringBackgroundColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_progress_circle_track_default_background_color)
        animationDesignData.dotMinimumRadius = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progress_circle_small_track_default_stroke)
        animationDesignData.dotLargeRadius = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progress_circle_large_track_default_stroke)
        // The ring strokes read the same attributes as the dot radii above.
        animationDesignData.ringMinimumStroke = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progress_circle_small_track_default_stroke)
        animationDesignData.ringLargeStroke = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progress_circle_large_track_default_stroke)
        animationDesignData.fieldMinimumSize = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progress_circle_small_container_default_size)
        animationDesignData.fieldLargeSize = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progress_circle_large_container_default_size)
        animationDesignData.circleFillDefaultSize = IDSBaseDesignData.getThemedInteger(context, R.attr.ids_progress_circle_fill_default_size)
    }

    private fun setDurationsNormal() {
        // Theme durations are in seconds and are stored in milliseconds, e.g. 0.35 becomes 350.
        animationDesignData.partialFillDuration = (IDSBaseDesignData.getThemedFloat(context,
            R.attr.ids_progress_circle_track_growing_duration) * 1000).roundToInt()
        animationDesignData.endCircleRadiusDuration = (IDSBaseDesignData.getThemedFloat(context,
            R.attr.ids_progress_circle_fill_complete_duration) * 1000).roundToInt()
        animationDesignData.expandRingDuration = (IDSBaseDesignData.getThemedFloat(context,
            R.attr.ids_progress_circle_fill_growing_duration) * 1000).roundToInt()
        animationDesignData.onceAroundDuration = (IDSBaseDesignData.getThemedFloat(context,
            R.attr.ids_progress_circle_fill_rotating_duration) * 1000).roundToInt()
        // Uses the same theme attribute as endCircleRadiusDuration, so both always match.
        animationDesignData.ringColorTransitionDuration = (IDSBaseDesignData.getThemedFloat(context,
            R.attr.ids_progress_circle_fill_complete_duration) * 1000).roundToInt()
        animationDesignData.checkmarkDuration = (IDSBaseDesignData.getThemedFloat(context,
            R.attr.ids_progress_circle_checkmark_appear_duration) * 1000).roundToInt()
    }

    private fun setEndDurationsZero() {
        animationDesignData.ringColorTransitionDuration = 0
        animationDesignData.checkmarkDuration = 0
    }

    private fun setInitialDurationsZero() {
        animationDesignData.partialFillDuration = 0
        animationDesignData.endCircleRadiusDuration = 0
        animationDesignData.expandRingDuration = 0
        animationDesignData.onceAroundDuration = 0
    }

    private fun setProgressFromProgressAttributeInXML(attrs: AttributeSet?) {
        val attrsArray = intArrayOf(android.R.attr.progress /* 0 */)
        val ta = context.theme.obtainStyledAttributes(
            attrs, attrsArray, 0 /* defStyleAttr */, 0 /* defStyleRes */
        )
        // -1 marks the attribute as absent. Only values of 0 or more are applied, through the
        // animating setter.
        val progress = ta.getInt(0, -1)
        if (progress >= 0) {
            loadingProgress = progress
        }
        // The TypedArray must be recycled after reading.
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        animationDesignData.progressShortDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // resolveSize keeps the minimum under UNSPECIFIED, caps it at the spec size under AT_MOST,
        // and takes the spec size under EXACTLY.
        val size = minimumSizeInPixels
        val measuredWidth = resolveSize(size, widthMeasureSpec)
        val measuredHeight = resolveSize(size, heightMeasureSpec)
        // Forces a square. With a minimum of 48 px and exact specs of 120 by 80, the view measures
        // 80 by 80. With exact specs of 30 by 30, it still measures 48 by 48.
        val d = getMinimumDimension(measuredWidth, measuredHeight)
        setMeasuredDimension(d, d)
    }

    private fun getMinimumDimension(width: Int, height: Int): Int {
        val minimumDimension = minimumSizeInPixels
        // Takes the smaller side, then raises it to the themed minimum if needed, so the view is
        // never smaller than that minimum.
        var d = if (width < height) width else height
        if (d < minimumDimension) {
            d = minimumDimension
        }
        return d
    }

}
