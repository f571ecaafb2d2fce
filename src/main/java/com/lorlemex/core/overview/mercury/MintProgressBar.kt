/*
 * Draws a horizontal bar that fills with a color in proportion to a 0–1 percent, plus an optional
 * indicator (icon and text) placed along the bar at today's position in the month or at a
 * checkpoint ratio. init reads XML attributes and inflates the child layout. onMeasure does
 * one-time sizing of the fill view and the indicator, and onLayout calls drawProgressBar and
 * drawIndicatorGroup on every pass. drawProgressBar paints the base color, then animateBar builds
 * a Controller whose setPercent redraws the fill bitmap and moves the indicator's left margin; an
 * ObjectAnimator either drives it from 0 to 1, or it is posted once at the full value. The dirty
 * and isDrawnFirstTime flags gate that work, and reset() sets both so the next measure and layout
 * redo it.
 */
package com.lorlemex.core.overview.mercury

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
import android.view.ViewGroup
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
import kotlin.math.roundToInt

/**
 * Progress, colors and checkpoint setters only store fields; they take effect through
 * drawProgressBar, which after the first fill runs again only after reset().
 */
open class MintProgressBar : RelativeLayout {
    var progressView: ImageView? = null
    /**
     * Any non-positive value makes onMeasure use the base_20dp dimension for the bar height.
     */
    private var barThickness:Int = -1
    private var indicatorVgap:Int = 0
    protected var showIndicatorGroup:Boolean = true
    private var showIndicatorText = true
    private var isRoundEdge = true
    private var indicatorFillColor = R.color.light_black
    /**
     * Indexes TODAY_INDICATOR_STYLE_RESOURCE_IDS, so only INDICATOR_LINE and INDICATOR_TRIANGLE
     * are in range.
     */
    private var indicatorType:Int = INDICATOR_LINE
    var showProgressDetails:Boolean = true
    private var allowMargin:Boolean = true
    /**
     * Both colors are COLOR_* indexes into FILL_COLORS, not color values.
     */
    private var baseColor = COLOR_LIGHT_GRAY
    private var progressColor:Int = COLOR_NONE
    private var progressPercent: Float = 0f
    /**
     * Set by reset() and cleared once drawProgressBar starts a fill; while it is false, onLayout
     * does not repaint the bar. It stays true when the width is zero or the progress color is
     * COLOR_NONE, so those cases repaint on each layout.
     */
    private var dirty = true
    /**
     * Used only in string mode, where the indicator sits at checkPoint / checkPointMax along the
     * bar.
     */
    private var checkPoint:Int = 0
    private var checkPointMax:Int = 0
    /**
     * drawProgressBar clears this after its first fill, so fills after reset() jump straight to
     * the end unless setAnimate(true) is called again.
     */
    private var isAnimate = true
    protected var animator: Animator? = null
    protected var controller: Controller? = null
    private var animationDelay = ANIM_DELAY
    /**
     * DISPLAY_AS_STRING_TYPE places the indicator by checkPoint and labels it with checkPointText;
     * DISPLAY_AS_DATE_TYPE uses today's day of month, and every type other than the string type
     * gets the R.string.today label.
     */
    private var displatDataType:Int = DISPLAY_AS_DATE_TYPE
    private var checkPointText = ""
    private var isDrawnFirstTime = true

    constructor(context: Context?) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    /**
     * Attributes are read only when both context and attrs are non-null. Each falls back to its
     * field's current value, except the display type, which falls back to DISPLAY_AS_DATE_TYPE.
     * Color and indicator values are stored without range checks and later index FILL_COLORS and
     * TODAY_INDICATOR_STYLE_RESOURCE_IDS. The layout id goes through CoreDelegate's
     * convertResourceId before being inflated and attached to this view.
     */
    fun init(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        if (context != null && attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MintProgressBar, defStyle, 0)

            barThickness = typedArray.getDimensionPixelSize(R.styleable.MintProgressBar_thickness, barThickness)
            indicatorVgap = typedArray.getDimensionPixelSize(R.styleable.MintProgressBar_indicator_vgap, indicatorVgap)
            showIndicatorGroup = typedArray.getBoolean(R.styleable.MintProgressBar_show_indicator_group, showIndicatorGroup)
            isRoundEdge = typedArray.getBoolean(R.styleable.MintProgressBar_round_edge, isRoundEdge)
            showIndicatorText = typedArray.getBoolean(R.styleable.MintProgressBar_show_indicator_text, showIndicatorText)
            showProgressDetails = typedArray.getBoolean(R.styleable.MintProgressBar_show_progress_details, showProgressDetails)
            allowMargin = typedArray.getBoolean(R.styleable.MintProgressBar_allow_margin, allowMargin)
            indicatorType = typedArray.getInt(R.styleable.MintProgressBar_indicator_type, indicatorType)
            baseColor = typedArray.getInt(R.styleable.MintProgressBar_base_color, baseColor)
            progressColor = typedArray.getInt(R.styleable.MintProgressBar_progress_color, progressColor)
            displatDataType = typedArray.getInt(R.styleable.MintProgressBar_indicator_display_datatype, DISPLAY_AS_DATE_TYPE)

            typedArray.recycle()
        }

        val linearBar = R.layout.mint_progress_bar
        LayoutInflater.from(getContext()).inflate(CoreDelegate.getInstance().convertResourceId(linearBar), this, true)
    }

    /**
     * Showing the text forces the group on: (false, true) makes both visible, while (false, false)
     * hides both. The onMeasure setup reads these, so they apply on the first measure or after
     * reset().
     */
    fun setShowIndicatorText(showGroup: Boolean, showText: Boolean) {
        showIndicatorGroup = showGroup || showText
        showIndicatorText = showText
    }

    /**
     * Start delay in milliseconds for the fill animation, read when animateBar creates the
     * animator.
     */
    fun setAnimationDelay(delay: Long) {
        animationDelay = delay
    }

    /**
     * Applies immediately: the details view is hidden when showProgressDetails is false or the
     * text is null or empty.
     */
    fun setDetailsText(text: CharSequence?) {
        if (showProgressDetails == false) {
            findViewById<TextView>(R.id.details).visibility = GONE
        } else if (TextUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.details).visibility = GONE
        } else {
            findViewById<TextView>(R.id.details).text = text
            findViewById<TextView>(R.id.details).visibility = VISIBLE
        }
    }

    fun setAnimate(animate: Boolean) {
        isAnimate = animate
    }

    /**
     * Sets both flags so the next measure redoes sizing and the next layout repaints and refills.
     * The running animation is cancelled and the controller dropped before requestLayout triggers
     * that pass.
     */
    fun reset() {
        dirty = true
        isDrawnFirstTime = true
        if (animator != null) {
            if (animator != null) {
                animator!!.cancel()
            }
            animator = null
        }
        controller = null
        requestLayout()
    }

    open fun getBaseColor(): Int = baseColor

    // Values outside the known color indexes are ignored
    fun setBaseColor(baseColor: Int) {
        if (baseColor >= 0 && COLOR_COUNT > baseColor) {
            this.baseColor = baseColor
        }
    }

    open fun getProgressColor(): Int = progressColor

    fun setProgressColor(progressColor: Int) {
        if (progressColor >= 0 && COLOR_COUNT > progressColor) {
            this.progressColor = progressColor
        }
    }

    open fun getProgressPercent(): Float = progressPercent

    /**
     * Clamps to 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
     */
    fun setProgressPercent(percent: Float) {
        progressPercent = Math.max(0.0f, Math.min(1.0f, percent))
    }

    /**
     * Follows the same group/text rule as setShowIndicatorText and also stores the data used by
     * animateBar and the onMeasure label. A dataType other than the two DISPLAY_AS constants
     * leaves the indicator percent at 0.
     */
    fun showCheckPoint(showGroup: Boolean, showText: Boolean, dataType: Int, checkPointMax: Int,
                       checkPoint: Int, checkPointText: String) {
        showIndicatorGroup = showGroup || showText
        showIndicatorText = showText
        displatDataType = dataType
        this.checkPointMax = checkPointMax
        this.checkPoint = checkPoint
        this.checkPointText = checkPointText
    }

    /**
     * The one-time setup runs before super measures the children, so size and margin changes to
     * the fill and indicator views count in this same pass. It also assigns progressView, which
     * drawProgressBar and getMergedBitmap read.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isDrawnFirstTime) {

            val res = context.resources

            progressView = findViewById<View>(R.id.fill) as ImageView
            val barLayoutParams = progressView?.layoutParams as RelativeLayout.LayoutParams
            var defWidth = if (barThickness > 0) barThickness else res.getDimensionPixelSize(R.dimen.base_20dp)

            barLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            barLayoutParams.height = defWidth
            // Equal horizontal margins leave room for the indicator text at both ends; they apply
            // only when group, text and allowMargin are all on.
            if (showIndicatorGroup && showIndicatorText && allowMargin) {
                barLayoutParams.rightMargin = context.resources.getDimensionPixelSize(R.dimen.mint_filled_bar_hmargin)
                barLayoutParams.leftMargin = barLayoutParams.rightMargin
            }

            if (showIndicatorGroup) {

                findViewById<LinearLayout>(R.id.indicatorGroup).visibility = View.VISIBLE
                // For the line indicator the icon is as tall as the bar, plus indicatorVgap when
                // the text is shown: a 20 px bar and a 6 px gap give 26 px. drawIndicatorGroup
                // rewrites this same height on every layout.
                if (indicatorType == INDICATOR_LINE) {
                    findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).layoutParams.height =
                            barLayoutParams.height + if (showIndicatorText) indicatorVgap else 0
                }

                findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<TextView>(R.id.indicatorText).visibility = if (showIndicatorText) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<TextView>(R.id.indicatorText).text =
                        if (displatDataType == DISPLAY_AS_STRING_TYPE) checkPointText else context.getString(R.string.today)

            }

            progressView?.setLayoutParams(barLayoutParams)

            if (showIndicatorGroup == false) findViewById<LinearLayout>(R.id.indicatorGroup).visibility = View.GONE

        }
        // Cleared after every measure, so the setup above runs only on the first measure after
        // construction, a configuration change or reset().
        isDrawnFirstTime = false

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    /**
     * The draw steps run after the children are placed, so progressView and the indicator group
     * already have their laid-out widths.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        drawProgressBar()
        drawIndicatorGroup()
    }

    /**
     * Resolved with ContextCompat.getColor in both indicator modes, so it must be a color resource
     * id, not a color value.
     */
    fun setIndicatorFillColor(indicatorFillColor: Int) {
        this.indicatorFillColor = indicatorFillColor
    }

    /**
     * Runs on every layout. It edits the icon's and the group's LayoutParams objects in place
     * without calling setLayoutParams, so the new size and alignment rule are picked up by a later
     * layout pass.
     */
    private fun drawIndicatorGroup() {
        var params = findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).layoutParams as LinearLayout.LayoutParams
        var indicatorParams = findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams as RelativeLayout.LayoutParams

        findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).setImageResource(TODAY_INDICATOR_STYLE_RESOURCE_IDS[indicatorType])
        when (indicatorType) {
            INDICATOR_LINE -> {

                params.height = resources.getDimension(R.dimen.mint_filled_bar_thickness).toInt()
                params.width = resources.getDimension(R.dimen.base_1dp).toInt()
                indicatorParams.addRule(RelativeLayout.ALIGN_TOP, R.id.fill)
                // Replaces the image just set from the style array, so the line is drawn with
                // indicatorFillColor.
                findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).setImageResource(indicatorFillColor)

            }

            INDICATOR_TRIANGLE -> {

                params.height = resources.getDimension(R.dimen.base_12dp).toInt()
                params.width = resources.getDimension(R.dimen.base_12dp).toInt()
                // The triangle sits below the bar, aligned to the start of its box and tinted with
                // indicatorFillColor.
                indicatorParams.addRule(RelativeLayout.BELOW, R.id.fill)
                findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).scaleType = ImageView.ScaleType.FIT_START
                findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).setColorFilter(ContextCompat.getColor(context, indicatorFillColor))

            }
        }
        findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<TextView>(R.id.indicatorText).setTextColor(ContextCompat.getColor(context, indicatorFillColor))

    }

    /**
     * Makes the next onMeasure redo the sizing setup; dirty is left unchanged.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isDrawnFirstTime = true
    }

    /**
     * Returns early when the view has no width yet, or when neither flag is set, which holds from
     * the first fill until reset(). Otherwise it paints the base color with an empty fill and
     * hands the filled length to animateBar; for example, a 300 px fill view at 0.4 gives 120 px.
     */
    private fun drawProgressBar() {
        if (!isDrawnFirstTime && !dirty
                || width == 0) {
            return
        }

        if (getBaseColor() != COLOR_NONE) {

            progressView?.setImageBitmap(getMergedBitmap(0))
        }
        // With no progress color nothing fills, and the flags stay set so the base is repainted on
        // every layout.
        if (getProgressColor() == COLOR_NONE) {
            return
        }

        var length = ((progressView?.width ?: 0) * getProgressPercent()).toInt()
        animateBar(progressView?.left?:0, length)


        isDrawnFirstTime = false
        dirty = false

        isAnimate = false
    }

    /**
     * Computes the indicator's start and end left margins and wraps them, with the fill length, in
     * a new Controller. Without the indicator group both margins are 0.
     */
    private fun animateBar(channelStart: Int, fillLength: Int) {
        var controllerStart = 0
        var controllerEnd: Int
        if (showIndicatorGroup) {
            var percent = 0f

            if (displatDataType == DISPLAY_AS_DATE_TYPE) {
                // Position of today within the current month
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                val day = calendar.get(Calendar.DAY_OF_MONTH).toFloat()
                val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH).toFloat()
                // Day 1 maps to 0 and the last day to 1; on day 16 of a 31-day month, percent is
                // 15/30 = 0.5.
                percent = (day - 1) / (maxDay - 1)
            } else if (displatDataType == DISPLAY_AS_STRING_TYPE) {
                percent = checkPoint.toFloat() / checkPointMax
            }
            // Half the group width, plus one and rounded up: a 40 px group gives 21.
            var indicatorWidthBy2 = (findViewById<LinearLayout>(R.id.indicatorGroup).width + 3) / 2
            // The indicator's centre travels from canvasX to stopX. canvasX is channelStart inset
            // by 1.5 times mint_filled_bar_radius, but never less than half the indicator width.
            // For example, with width 400, channelStart 20, radius 8 and a 40 px group: canvasX is
            // 32, stopX 368, controllerStart 12, and at 0.5 controllerEnd is 12 + 168 = 180.
            var canvasX = max(channelStart + context.resources.getDimensionPixelSize(R.dimen.mint_filled_bar_radius) * 3 / 2, indicatorWidthBy2)
            var stopX = width - canvasX
            controllerStart = canvasX - (indicatorWidthBy2 - 1)
            controllerEnd = controllerStart + Math.round((stopX - canvasX) * percent)
        } else {
            controllerEnd = 0
        }

        controller = Controller(fillLength.toFloat(), controllerStart, controllerEnd)
        // When animated, the indicator is first placed at controllerStart. An ObjectAnimator then
        // calls Controller.setPercent through the percent property from 0 to 1 over FILL_DURATION
        // ms, after animationDelay.
        if (isAnimate) {
            (findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams as RelativeLayout.LayoutParams).leftMargin = controllerStart
            val animator = ObjectAnimator.ofFloat(controller, "percent", 0.0f, 1.0f)
            animator.startDelay = animationDelay
            animator.duration = FILL_DURATION.toLong()

            animator.interpolator = AccelerateDecelerateInterpolator()

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Posting the controller applies setPercent(1) once more, so the final bitmap and
                // margin match full progress whatever the last animated frame was. It reads the
                // view's controller field, so nothing is posted once that field is null.
                override fun onAnimationEnd(animation: Animator) {
                    this@MintProgressBar.animator?.cancel()

                    if (controller != null) {
                        post(controller)
                        controller = null
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })

            animator.start()
            this.animator = animator

        } else {
            // post runs setPercent(1) after the current layout pass, instead of calling
            // requestLayout from inside onLayout.
            post(controller)

        }
    }

    /**
     * Builds a fresh bitmap the size of progressView, at least 1x1. It paints the base shape
     * across the full width and, when length is nonzero, the progress color from 0 to length. The
     * corner radius is the bitmap width, so the ends are as round as the rectangle allows.
     */
    private fun getMergedBitmap(length: Int): Bitmap {
        val paint = Paint()
        val offscreenBitmap = Bitmap.createBitmap(Math.max(1, progressView?.width?:0), Math.max(1, progressView?.height?:0), Bitmap.Config.ARGB_8888)
        val offscreenCanvas = Canvas(offscreenBitmap)
        val radius = offscreenBitmap.width

        paint.color = ContextCompat.getColor(context, FILL_COLORS[getBaseColor()])
        offscreenCanvas.drawRoundRect(0f, 0f, offscreenBitmap.width.toFloat(), offscreenBitmap.height.toFloat(), radius.toFloat(), radius.toFloat(), paint)

        if (length == 0) {
            return offscreenBitmap
        }
        // SRC_ATOP draws the fill only where the base shape has pixels, keeping it inside the base
        // outline. With COLOR_NONE as the base, SRC_OVER is used instead, so the fill is drawn
        // whatever the base's alpha.
        var mode = if (getBaseColor() == COLOR_NONE) PorterDuff.Mode.SRC_OVER else PorterDuff.Mode.SRC_ATOP
        paint.xfermode = PorterDuffXfermode(mode)

        paint.color = ContextCompat.getColor(context, FILL_COLORS[getProgressColor()])
        if (isRoundEdge) {
            offscreenCanvas.drawRoundRect(0f, 0f, length.toFloat(), offscreenBitmap.height.toFloat(), radius.toFloat(), radius.toFloat(), paint)
        } else {
            offscreenCanvas.drawRect(0f, 0f, length.toFloat(), offscreenBitmap.height.toFloat(), paint)
        }
        return offscreenBitmap
    }

    /**
     * Holds one fill: fillLength in pixels and the indicator's start and end left margins.
     * ObjectAnimator finds setPercent by the property name percent, and run() applies the final
     * state. For example, fillLength 300, start 12 and end 180 at 0.5 draw 150 px and set the
     * margin to 96.
     */
    inner class Controller(var fillLength: Float, var start: Int, var end: Int) : Runnable {
        override fun run() {
            setPercent(1.0f)
        }

        fun setPercent(percent: Float) {
            val length = (fillLength * percent).toInt()
            if (showIndicatorGroup) {
                val params = findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams as RelativeLayout.LayoutParams
                params.leftMargin=start + (percent * (end - start)).roundToInt()
                findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams = params
            }

            progressView?.setImageBitmap(getMergedBitmap(length))
            progressView?.visibility = View.VISIBLE
            // requestLayout makes the margin change take effect; drawProgressBar skips its repaint
            // on that layout because the flags are already cleared by then.
            requestLayout()
        }
    }

    /**
     * Toggles visibility at once without changing showIndicatorGroup, so the onMeasure setup after
     * reset() or a configuration change can override it.
     */
    fun showIndicatorGroup(isVisible: Boolean) {
        findViewById<LinearLayout>(R.id.indicatorGroup)?.isVisible = isVisible

    }

    companion object {

        const val INDICATOR_LINE = 0
        const val INDICATOR_TRIANGLE = 1
        const val COLOR_NONE = 0
        const val COLOR_RED = 1
        const val COLOR_ORANGE = 2
        const val COLOR_GREEN = 3
        const val COLOR_LIGHT_GRAY = 4
        const val COLOR_GRAY = 5
        const val COLOR_DARK_GRAY  = 6
        /**
         * In milliseconds, used as the fill animation duration; ANIM_DELAY is the default start
         * delay.
         */
        const val FILL_DURATION = 1000
        const val ANIM_DELAY = 250L
        /**
         * Indexed in order by the COLOR_* constants, COLOR_NONE through COLOR_DARK_GRAY;
         * COLOR_COUNT is its size, 7.
         */
        private val FILL_COLORS = intArrayOf(
                R.color.transparent,
                R.color.cinnabar,
                R.color.tangerine_yellow,
                R.color.forest_green,
                R.color.zircon,
                R.color.spindle,
                R.color.manatee)
        /**
         * Indexed by INDICATOR_LINE and INDICATOR_TRIANGLE.
         */
        private val TODAY_INDICATOR_STYLE_RESOURCE_IDS = intArrayOf(
                R.color.vulcan,
                R.drawable.mint_progressbar_indicator)
        private val COLOR_COUNT = FILL_COLORS.size
        const val DISPLAY_AS_DATE_TYPE = 0
        const val DISPLAY_AS_STRING_TYPE = 1
    }
}
