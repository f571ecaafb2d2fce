/*
 * Draws a horizontal bar by painting its base and fill into a bitmap shown in the inflated fill
 * image, with an optional indicator group (icon plus label) that slides along the bar to a date or
 * checkpoint position. Settings come from XML attributes or setters, but most of them only take
 * effect in onMeasure while isDrawnFirstTime is set, which sizes the bar and prepares the
 * indicator. Each layout then positions the indicator and draws the bar, and the bar is redrawn
 * only while dirty. An ObjectAnimator drives a Controller that grows the fill and moves the
 * indicator in step. reset() raises both flags so the setup and drawing run again.
 */
package com.lorlemex.core.overview.v4

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.lorlemex.core.R
import com.lorlemex.core.base.CoreDelegate

import java.util.Calendar
import java.util.Date

import kotlin.math.max
import kotlin.math.min

open class MintProgressBar : RelativeLayout {

    private var indicatorVgap = 0
    private var indicatorType = 0
    /**
     * -1 means no thickness was given, and onMeasure then falls back to a 20dp dimension.
     */
    private var barThickness = -1
    protected var showIndicatorGroup = true
    private var showIndicatorText = true
    /**
     * Either DISPLAY_AS_DATE_TYPE or DISPLAY_AS_STRING_TYPE; it picks the indicator label and how
     * its position ratio is computed.
     */
    private var displatDataType = 0
    private var isRoundEdge = true
    /**
     * Color resource id, used as the line indicator's image and, resolved to a color, for the
     * triangle tint and the indicator text.
     */
    private var indicatorFillColor = R.color.light_black
    var progressView: ImageView? = null
    protected var animator: Animator? = null
    /**
     * Holds the fill target while an animation runs; it is posted once to apply the final state
     * and then cleared.
     */
    protected var controller: Controller? = null
    var showProgressDetails = true
    private var allowMargin = true
    /**
     * Gates the one-time setup in onMeasure, while dirty gates the bitmap redraw in
     * drawProgressBar.
     */
    private var isDrawnFirstTime = true
    private var dirty = true
    /**
     * Only the first draw animates, because drawProgressBar clears this flag after calling
     * animateBar.
     */
    private var isAnimate = true
    private var animationDelay: Long = 250
    private var checkPointText = ""
    private var checkPoint = 0
    private var checkPointMax = 0

    constructor(context: Context?) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }

    /**
     * Attributes are read only when both context and attrs are non-null, and the layout is
     * inflated in every case.
     */
    fun init(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        if (context != null && attrs != null) {
            // Load attributes
            val array = context.obtainStyledAttributes(
                attrs, R.styleable.MintProgressBar, defStyle, 0
            )
            barThickness = array.getDimensionPixelSize(R.styleable.MintProgressBar_thickness, barThickness)
            indicatorVgap =
                array.getDimensionPixelSize(R.styleable.MintProgressBar_indicator_vgap, indicatorVgap)
            showIndicatorGroup =
                array.getBoolean(R.styleable.MintProgressBar_show_indicator_group, showIndicatorGroup)
            isRoundEdge = array.getBoolean(R.styleable.MintProgressBar_round_edge, isRoundEdge)
            showIndicatorText =
                array.getBoolean(R.styleable.MintProgressBar_show_indicator_text, showIndicatorText)
            showProgressDetails =
                array.getBoolean(R.styleable.MintProgressBar_show_progress_details, showProgressDetails)
            allowMargin = array.getBoolean(R.styleable.MintProgressBar_allow_margin, allowMargin)
            indicatorType = array.getInt(R.styleable.MintProgressBar_indicator_type, indicatorType)
            baseColor = array.getInt(R.styleable.MintProgressBar_base_color, baseColor)
            progressColor = array.getInt(R.styleable.MintProgressBar_progress_color, progressColor)
            displatDataType =
                array.getInt(R.styleable.MintProgressBar_indicator_display_datatype, 0)
            array.recycle()
        }
        // Load and setup view
        val res = CoreDelegate.getInstance().convertResourceId(R.layout.mint_progress_bar)
        // Attaches the inflated layout to this view, so later findViewById calls find fill,
        // indicatorGroup and details among its children.
        LayoutInflater.from(this.context).inflate(res, this, true)
    }

    /**
     * Turning on the text also forces the group on; both flags are applied only during the next
     * setup in onMeasure.
     */
    fun setShowIndicatorText(showGroup: Boolean, showText: Boolean) {
        showIndicatorGroup = showGroup || showText
        showIndicatorText = showText
    }

    fun setAnimationDelay(delay: Long) {
        animationDelay = delay
    }

    /**
     * The details view is hidden when details are disabled or the text is null or empty.
     */
    fun setDetailsText(text: CharSequence?) {
        if (!showProgressDetails) {
            findViewById<View>(R.id.details).visibility = GONE
        } else if (TextUtils.isEmpty(text)) {
            findViewById<View>(R.id.details).visibility = GONE
        } else {
            (findViewById<View>(R.id.details) as TextView).text = text
            findViewById<View>(R.id.details).visibility = VISIBLE
        }
    }

    fun setAnimate(animate: Boolean) {
        isAnimate = animate
    }

    /**
     * Cancels any running fill animation and marks the view for a fresh setup and redraw on the
     * next measure and layout.
     */
    fun reset() {
        dirty = true
        isDrawnFirstTime = true
        if (animator != null) {
            animator!!.cancel()
            animator = null
        }
        controller = null
        requestLayout()
    }

    private var baseColor = 4
    open fun getBaseColor(): Int {
        return baseColor
    }

    /**
     * Accepts only indexes into FILL_COLORS (0 to 6); other values leave the color unchanged.
     */
    fun setBaseColor(baseColor: Int) {
        if (baseColor >= 0 && COLOR_COUNT > baseColor) {
            this.baseColor = baseColor
        }
    }

    private var progressColor = 0
    open fun getProgressColor(): Int {
        return progressColor
    }

    fun setProgressColor(progressColor: Int) {
        if (progressColor >= 0 && COLOR_COUNT > progressColor) {
            this.progressColor = progressColor
        }
    }

    /**
     * Percentage of total progress.
     */
    private var progressPercent = 0f
    open fun getProgressPercent(): Float {
        return progressPercent
    }

    /**
     * Clamps to the range 0 to 1, so 1.3 becomes 1 and -0.2 becomes 0.
     */
    fun setProgressPercent(percent: Float) {
        progressPercent = max(0f, min(1f, percent))
    }

    /**
     * Stores the checkpoint label and position; the label is read in onMeasure setup and the
     * position in animateBar.
     */
    fun showCheckPoint(
        showGroup: Boolean, showText: Boolean, dataType: Int,
        checkPointMax: Int, checkPoint: Int, checkPointText: String,
    ) {
        this.showIndicatorGroup = showGroup || showText
        this.showIndicatorText = showText
        this.displatDataType = dataType
        this.checkPointMax = checkPointMax
        this.checkPoint = checkPoint
        this.checkPointText = checkPointText
    }

    /**
     * Setup only changes layout params and visibility, and it runs before super.onMeasure so the
     * new sizes are used in this pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This setup runs on the first measure and again after a configuration change or reset().
        if (isDrawnFirstTime) {
            val res = context.resources
            progressView = findViewById<View>(R.id.fill) as ImageView
            var thickness = barThickness
            // With barThickness at its default of -1, the bar is 20dp tall.
            if (thickness <= 0) thickness =
                res.getDimensionPixelSize(R.dimen.base_20dp)

            val params = progressView?.layoutParams as RelativeLayout.LayoutParams
            params.width = LayoutParams.MATCH_PARENT
            params.height = thickness
            // Side margins are added only when the group and its text are both shown and
            // allowMargin is true.
            if (showIndicatorGroup && showIndicatorText && allowMargin) {
                params.rightMargin = context.resources
                    .getDimensionPixelSize(R.dimen.mint_filled_bar_hmargin)
                params.leftMargin = params.rightMargin
            }
            if (showIndicatorGroup) {
                findViewById<View>(R.id.indicatorGroup).visibility = VISIBLE
                if (indicatorType == INDICATOR_LINE) {
                    val iconView = findViewById<LinearLayout>(R.id.indicatorGroup)
                        .findViewById<ImageView>(R.id.indicatorIcon)
                    val iParams = iconView.layoutParams
                    iParams.height = thickness + if (showIndicatorText) indicatorVgap else 0
                }
                val indicatorTextView = findViewById<LinearLayout>(R.id.indicatorGroup)
                    .findViewById<View>(R.id.indicatorText) as TextView
                indicatorTextView.visibility = if (showIndicatorText) VISIBLE else GONE
                // String mode shows checkPointText; any other data type shows the "today" string.
                indicatorTextView.text =
                    if (displatDataType == DISPLAY_AS_STRING_TYPE) checkPointText else context.getString(
                        R.string.today
                    )
            }
            progressView?.layoutParams = params
            if (!showIndicatorGroup) {
                findViewById<View>(R.id.indicatorGroup).visibility = GONE
            }
        }
        // Cleared on every pass, so the setup above runs again only after reset() or a
        // configuration change.
        isDrawnFirstTime = false
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Runs after children are placed, so the fill view's width and left edge are known when the
     * bar and indicator are drawn.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        drawProgressBar()
        drawIndicatorGroup()
    }

    fun setIndicatorFillColor(indicatorFillColor: Int) {
        this.indicatorFillColor = indicatorFillColor
    }

    /**
     * Runs on every layout and sets the icon's size, the group's position relative to fill, and
     * the icon and text colors for the indicator type.
     */
    private fun drawIndicatorGroup() {
        val iParams = findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).layoutParams as LinearLayout.LayoutParams
        val iGroupParams = findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams as RelativeLayout.LayoutParams
        when (indicatorType) {
            INDICATOR_LINE -> {
                // This height replaces the one set in onMeasure for the line indicator.
                iParams.height = resources.getDimension(R.dimen.mint_filled_bar_thickness).toInt()
                iParams.width = resources.getDimension(R.dimen.base_1dp).toInt()
                iGroupParams.addRule(ALIGN_TOP, R.id.fill)
                findViewById<LinearLayout>(R.id.indicatorGroup)
                    .findViewById<ImageView>(R.id.indicatorIcon)
                    .setImageResource(indicatorFillColor)
            }
            INDICATOR_TRIANGLE -> {
                iParams.height = resources.getDimension(R.dimen.base_12dp).toInt()
                iParams.width = resources.getDimension(R.dimen.base_12dp).toInt()
                iGroupParams.addRule(BELOW, R.id.fill)
                findViewById<LinearLayout>(R.id.indicatorGroup)
                    .findViewById<ImageView>(R.id.indicatorIcon).scaleType =
                    ImageView.ScaleType.FIT_START
                findViewById<LinearLayout>(R.id.indicatorGroup)
                    .findViewById<ImageView>(R.id.indicatorIcon).setColorFilter(
                        ContextCompat.getColor(context, indicatorFillColor)
                    )
            }
        }
        // For the triangle this loads TODAY_INDICATOR_STYLE_RESOURCE_IDS[1], the drawable that the
        // color filter above then tints.
        if (indicatorType != INDICATOR_LINE) {
            findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon)
                .setImageResource(
                    TODAY_INDICATOR_STYLE_RESOURCE_IDS[indicatorType]
                )
        }
        (findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<View>(R.id.indicatorText) as TextView).setTextColor(
            ContextCompat.getColor(context, indicatorFillColor)
        )
    }

    /**
     * Forces the measure-time setup to run again on the next measure.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isDrawnFirstTime = true
    }

    private fun drawProgressBar() {
        // Reads as (!isDrawnFirstTime && !dirty) || width == 0, so it skips when nothing changed
        // or before the view has a width.
        if (!isDrawnFirstTime && !dirty || width == 0) {
            return
        }
        // Shows the base alone first (length 0), so the empty track is visible before the fill
        // animation starts.
        if (getBaseColor() != COLOR_NONE) {
            val bg = getMergedBitmap(0)
            progressView?.setImageBitmap(bg)
        }
        // Returning here leaves dirty set, so each later layout repeats the base draw.
        if (getProgressColor() == COLOR_NONE) {
            return
        }
        // Example: a 300px fill view at 0.4 progress gives a 120px fill.
        val fillWidth = ((progressView?.width ?: 0) * getProgressPercent()).toInt()
        animateBar(progressView?.left ?: 0, fillWidth)
        // Clearing dirty stops the requestLayout calls from Controller from starting this draw
        // again.
        isDrawnFirstTime = false
        dirty = false
        isAnimate = false
    }

    /**
     * Computes where the indicator starts and ends, then either animates fill and indicator
     * together or posts the final state at once.
     */
    private fun animateBar(channelStart: Int, fillLength: Int) {
        var iGroupMarginStart = 0
        if (showIndicatorGroup) {
            var ratio: Float = 0f
            // Date ratio runs from 0 on day 1 to 1 on the month's last day; for day 16 of a 30-day
            // month it is 15/29, about 0.52.
            if (displatDataType == DISPLAY_AS_DATE_TYPE) {
                //for date-based indicator
                val cal = Calendar.getInstance()
                cal.time = Date()
                ratio = (cal[Calendar.DAY_OF_MONTH] - 1).toFloat() /
                        (cal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1)
            } else if (displatDataType == DISPLAY_AS_STRING_TYPE) {
                //for string-based indicator
                ratio = checkPoint.toFloat() / checkPointMax.toFloat()
            }
            // Margins
            val iGroupWidth = (findViewById<LinearLayout>(R.id.indicatorGroup).width + 3) / 2
            // Example: width 400, indicator group 41px wide so half is 22, channelStart 0 and
            // radius 10 give leftMin 15 and leftMax 22. rightMin is then 378 and the start margin
            // is 1. At a ratio of 0.5 the end margin is 1 + 178 = 179.
            val leftMin = channelStart +
                    context.resources
                        .getDimensionPixelSize(R.dimen.mint_filled_bar_radius) * 3 / 2
            val leftMax = max(leftMin, iGroupWidth)
            val rightMin = width - leftMax
            //min
            iGroupMarginStart = leftMax - ((iGroupWidth - 1))
            //max
            val iGroupMarginEnd = iGroupMarginStart + Math.round((rightMin - leftMax) * ratio)
            // Without an indicator group the margins stay 0, and only the fill grows.
            controller = Controller(fillLength.toFloat(), iGroupMarginStart, iGroupMarginEnd)
        } else {
            controller = Controller(fillLength.toFloat(), 0, 0)
        }
        if (isAnimate) {
            var iGroupParams = findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams as RelativeLayout.LayoutParams
            // Places the group at its start margin before the first frame, so it does not jump
            // from an older position.
            iGroupParams.leftMargin = iGroupMarginStart
            // ObjectAnimator calls Controller.setPercent with values from 0 to 1, over
            // FILL_DURATION ms after animationDelay.
            animator = ObjectAnimator.ofFloat(controller, "percent", 0f, 1f)
            animator!!.startDelay = animationDelay
            animator!!.duration = FILL_DURATION.toLong()
            animator!!.interpolator = AccelerateDecelerateInterpolator()
            animator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Posts the controller to apply exactly percent 1, then drops it so the final
                // state is applied only once.
                override fun onAnimationEnd(animation: Animator) {
                    animator?.cancel()
                    if (controller != null) {
                        post(controller)
                        controller = null
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator!!.start()
        } else {
            // Without animation the final state is posted to run after the current layout pass.
            controller?.let {
                post(it)
            }
        }
    }

    /**
     * Builds a bitmap at least 1x1 the size of the fill view, with the base track and the first
     * length pixels of fill.
     */
    private fun getMergedBitmap(length: Int): Bitmap {
        val paint = Paint()

        val w = max(1, progressView?.width ?: 0)
        val h = max(1, progressView?.height ?: 0)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // base
        paint.color = ContextCompat.getColor(context, FILL_COLORS[getBaseColor()])
        // The corner radius equals the bitmap width, which is larger than either half-dimension,
        // so the ends are as round as the rect allows.
        canvas.drawRoundRect(
            0f, 0f, bitmap.width.toFloat(),
            bitmap.height.toFloat(),
            bitmap.width.toFloat(),
            bitmap.width.toFloat(),
            paint
        )
        if (length == 0) {
            return bitmap
        }

        // blend
        val mode = if (getBaseColor() == COLOR_NONE) PorterDuff.Mode.SRC_OVER else PorterDuff.Mode.SRC_ATOP
        // SRC_ATOP paints the fill only where the base has pixels, which keeps it inside the
        // rounded track; with a transparent base it would paint nothing, so SRC_OVER is used.
        paint.xfermode = PorterDuffXfermode(mode)
        paint.color = ContextCompat.getColor(context, FILL_COLORS[getProgressColor()])
        if (isRoundEdge) {
            canvas.drawRoundRect(
                0f, 0f, length.toFloat(), bitmap.height.toFloat(), bitmap.width.toFloat(), bitmap
                    .width.toFloat(), paint
            )
        } else {
            canvas.drawRect(0f, 0f, length.toFloat(), bitmap.height.toFloat(), paint)
        }
        return bitmap
    }

    /**
     * Holds the final fill length and the indicator's start and end margins, all of which are
     * interpolated by percent.
     */
    inner class Controller(var fillLength: Float, var start: Int, var end: Int) : Runnable {
        override fun run() {
            setPercent(1f)
        }

        /**
         * Example: fillLength 120, start 1, end 179 at percent 0.5 give a 60px fill and a 90px
         * indicator margin.
         */
        fun setPercent(percent: Float) {
            val fillWidth = (fillLength * percent).toInt()

            //update value
            if (showIndicatorGroup) {
                val iGroupParams =
                    findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams as RelativeLayout.LayoutParams
                iGroupParams.leftMargin = start + Math.round((end - start) * percent)
                findViewById<View>(R.id.indicatorGroup).layoutParams = iGroupParams
            }
            val bg = getMergedBitmap(fillWidth)
            progressView?.setImageBitmap(bg)
            progressView?.visibility = VISIBLE
            // Asks for a new layout so the changed margin takes effect; the dirty check in
            // drawProgressBar keeps this from redrawing the bar.
            requestLayout()
        }
    }

    /**
     * Sets only the view's visibility; the showIndicatorGroup field still controls measuring and
     * positioning.
     */
    fun showIndicatorGroup(isVisible: Boolean) {
        findViewById<LinearLayout>(R.id.indicatorGroup)?.isVisible = isVisible
    }

    companion object {
        const val COLOR_NONE = 0
        const val COLOR_RED = 1
        const val COLOR_ORANGE = 2
        const val COLOR_GREEN = 3
        const val COLOR_LIGHT_GRAY = 4
        const val COLOR_GRAY = 5
        const val COLOR_DARK_GRAY = 6
        /**
         * Indexed by the COLOR_* constants; COLOR_COUNT limits the setters to these indexes.
         */
        private val FILL_COLORS = intArrayOf(
            R.color.transparent,  // NONE
            R.color.cinnabar,  // RED
            R.color.tangerine_yellow,  // ORANGE
            R.color.forest_green,  // GREEN
            R.color.zircon,  // LIGHT_GRAY
            R.color.spindle,  // GRAY
            R.color.manatee,  // DARK_GREY
        )
        /**
         * Indexed by indicator type, but only the triangle entry is read, since the line type uses
         * indicatorFillColor as its image.
         */
        private val TODAY_INDICATOR_STYLE_RESOURCE_IDS = intArrayOf(
            R.color.vulcan,
            R.drawable.mint_progressbar_indicator
        )
        private val COLOR_COUNT = FILL_COLORS.size
        const val INDICATOR_LINE = 0
        const val INDICATOR_TRIANGLE = 1
        const val FILL_DURATION = 1000
        const val ANIM_DELAY: Long = 250
        const val DISPLAY_AS_DATE_TYPE = 0
        const val DISPLAY_AS_STRING_TYPE = 1
    }
}
