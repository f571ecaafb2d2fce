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
 * A circular progress view that can end with a checkmark
 */
@Deprecated("Use IDSProgressCircular for circular determinate progress")
open class IDSProgressCircularShort @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IDSCheckmarkInterface, IDSProgressInterface {
    @VisibleForTesting()
    internal var animationDesignData: LoadingGraphicAnimations = LoadingGraphicAnimations(this)

    /**
     * Tells us if progress changes, color transitions and the checkmark at the end are animated.
     *
     * Defaulted to true.
     */
    private var animate:Boolean = true

    /**
     * Read from the theme on every access, both in measuring and in clamping.
     */
    private val minimumSizeInPixels: Int get() = IDSBaseDesignData.getThemedDimension(context,
        R.attr.ids_progressShort_fieldMinimumWidth)
    init {
        // Must run before setAllAttributes so an XML android:progress overrides the starting value
        // of 10.
        initProgressCircularShort()
        setAllAttributes(attrs)

        if (isInEditMode) {
            background = ContextCompat.getDrawable(context, R.drawable.ids_progress_preview)
        }
    }

    /**
     * Assigning through the property always requests animation.
     */
    override var loadingProgress: Int
        get() = animationDesignData.loadingProgress
        set(value) = loadingProgress(value, true)

    /**
     * Varies how the animations will change colors and if they will end in a checkmark
     */
    override var endWith: IDSCheckmarkInterface.EndsWith
        get() = animationDesignData.endWith
        set(value) { animationDesignData.endWith = value }

    override fun loadingProgress(progress: Int, animate: Boolean) {
        // Durations are rewritten only when the flag flips, so repeated calls with the same flag
        // keep whatever durations are already set.
        if(this.animate != animate) {
            if (animate) {
                setDurationsNormal() // If flag animate turned on, set the durations back to their normal ones
            }
            else {
                setInitialDurationsZero() // set initial durations to 0
                setEndDurationsZero() // set color transition and checkmark duration to 0
            }
            this.animate = animate
        }
        animationDesignData.setLoadingProgress(progress, animate)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAfterViewAppears()
    }

    /**
     * The beginning of the animation.
     */
    private fun initProgressCircularShort() {
        initDesignData()
        // Starting progress, replaced later if android:progress is set in XML.
        animationDesignData.setLoadingProgress(10, true)

    }

    /**
     * Post a handler so each animation can run
     */
    private fun startAfterViewAppears() {
        // Deferred until the attach message has finished, so startup reads measuredWidth from a
        // later point than onAttachedToWindow.
        Handler().post {
            handleStartup()
        }
    }

    /**
     * Manage starting the animations
     * If flag animate is true, start with animations
     */
    private fun handleStartup() {
        animationDesignData.init(measuredWidth)
        // Reapplies the themed colors and sizes after init with the measured width.
        initDesignData()
        if(animate)
            startWithAnimations()
        else
            startWithNoAnimations()
    }

    /**
     * Sets the normal animation durations and starts the rest of the start up animations after a short delay
     */
    private fun startWithAnimations() {
        setDurationsNormal()
        // Reapplies the current progress now that the durations are back to normal.
        animationDesignData.setLoadingProgress(loadingProgress, animate)
        // The startup animations begin 100 ms after the progress is applied.
        Handler(Looper.getMainLooper()).postDelayed({
            animationDesignData.startProgressCircularShortAnimations()
        }, 100)
    }

    /**
     * No animations for the beginning
     */
    private fun startWithNoAnimations() {
        // Both end and initial durations end up zero, so startup reaches its final state at once.
        setEndDurationsZero()
        startWithoutInitialAnimations()
        animationDesignData.setLoadingProgress(loadingProgress, animate)
    }

    /**
     * if loading animation is disabled
     */
    private fun startWithoutInitialAnimations() {
        setInitialDurationsZero()
        Handler().post {
            animationDesignData.startProgressCircularShortAnimations() /**< Runs with zero durations so all the variables get set correctly.*/
        }
    }

    private fun initDesignData() {
        animationDesignData.apply {
            color = IDSBaseDesignData.getThemedColor(context, R.attr.ids_progress_progressFillColor)
            secondaryColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_progress_progressEndColor)
            ringBackgroundColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_loading_ringInitialColor)

            dotMinimumRadius = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progressShort_checkmarkMinimumStroke)
            dotLargeRadius = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progressShort_checkmarkLargeStroke)
            ringMinimumStroke = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progressShort_ringMinimumStroke)
            ringLargeStroke = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progressShort_ringLargeStroke)
            fieldMinimumSize = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progressShort_fieldMinimumWidth)
            fieldLargeSize = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_progressShort_fieldLargeWidth)
        }
    }

    private fun setDurationsNormal() {
        animationDesignData.apply{
            // Themed floats are scaled by 1000 and rounded, so 0.35 becomes 350.
            partialFillDuration = (IDSBaseDesignData.getThemedFloat(context, R.attr.ids_loading_animationPartialFillDuration) * 1000f).roundToInt()
            endCircleRadiusDuration = (IDSBaseDesignData.getThemedFloat(context, R.attr.ids_progress_animationEndCircleRadiusDuration) * 1000f).roundToInt()
            expandRingDuration = (IDSBaseDesignData.getThemedFloat(context, R.attr.ids_progress_animationExpandRingDuration) * 1000f).roundToInt()
            onceAroundDuration = (IDSBaseDesignData.getThemedFloat(context, R.attr.ids_progress_animationOnceAroundDuration) * 1000f).roundToInt()

            ringColorTransitionDuration = (IDSBaseDesignData.getThemedFloat(context, R.attr.ids_progress_animationRingColorTransitionDuration) * 1000f).roundToInt()
            checkmarkDuration = (IDSBaseDesignData.getThemedFloat(context, R.attr.ids_progress_animationCheckmarkDuration) * 1000f).roundToInt()
        }
    }

    private fun setEndDurationsZero(){
        animationDesignData.apply {
            ringColorTransitionDuration = 0
            checkmarkDuration = 0
        }
    }

    private fun setInitialDurationsZero() {
        animationDesignData.apply {
            partialFillDuration = 0
            endCircleRadiusDuration = 0
            expandRingDuration = 0
            onceAroundDuration = 0
        }
    }

    /**
     * Set up other attributes in here.
     */
    private fun setAllAttributes(attrs: AttributeSet?) {
        animationDesignData.setEndingAttributes(attrs)
        setProgressFromProgressAttributeInXML(attrs)
    }

    /**
     * Set the progress if defined by the android:progress attribute
     */
    private fun setProgressFromProgressAttributeInXML(attrs: AttributeSet?){
        //Check for Android progress xml value
        val progressAttr = intArrayOf(android.R.attr.progress)
        val typedArray = context.theme.obtainStyledAttributes(attrs, progressAttr, 0, 0)
        // A default of -1 means a missing attribute leaves the progress set in init untouched,
        // while an explicit 0 is still applied.
        val progress = typedArray.getInt(0, -1)
        if (progress >= 0)
            // Goes through the setter, so this is an animated update.
            loadingProgress = progress
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        animationDesignData.progressShortDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // resolveSize returns the minimum when the spec is unspecified, caps it at an AT_MOST size
        // and takes an EXACTLY size as is.
        val desiredWidth = View.resolveSize(minimumSizeInPixels, widthMeasureSpec)
        val finalHeight = View.resolveSize(minimumSizeInPixels, heightMeasureSpec)
        val minimumDimension = getMinimumDimension(desiredWidth, finalHeight)
        // Width and height are always equal.
        setMeasuredDimension(minimumDimension, minimumDimension)
    }

    /**
     * Returns the smaller of the measured dimensions, but no less than the minimum size
     */
    private fun getMinimumDimension(w: Int, h: Int): Int {
        // Takes the smaller side so the view stays square, then raises it to the themed minimum.
        // For example, w=300 and h=200 give 200, while w=80 and h=100 give the minimum even if the
        // parent offered less.
        val min = if(w >= h) h else w
        return if(min < minimumSizeInPixels) minimumSizeInPixels else min
    }
}
