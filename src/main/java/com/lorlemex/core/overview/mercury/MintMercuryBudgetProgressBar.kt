/*
 * Draws a horizontal budget bar whose filled part and optional indicator (a line or a triangle,
 * plus a label) are set from a progress fraction, a palette index for the track and one for the
 * fill. The constructors read XML attributes and inflate the child layout, and onMeasure sets up
 * the fill view and indicator on the first pass. Each onLayout then calls drawProgressBar and
 * drawIndicatorGroup. drawProgressBar builds a Controller holding the target fill length and
 * indicator margins, and either an ObjectAnimator drives it from 0 to 1 or it is posted to jump
 * straight to 1. The dirty and isDrawnFirstTime flags keep the bar from being redrawn on every
 * layout pass; reset() sets dirty again to force a redraw.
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
import kotlin.math.roundToInt

open class MintMercuryBudgetProgressBar : RelativeLayout {
    /**
     * Index into TODAY_INDICATOR_STYLE_RESOURCE_IDS, compared against INDICATOR_LINE and
     * INDICATOR_TRIANGLE; set from the indicator_type attribute.
     */
    private var indicatorType = 0
    protected var showIndicatorGroup = true
    private var showIndicatorText = true
    /**
     * Fill height in pixels; zero or less means onMeasure falls back to the base_20dp dimension.
     */
    private var barThickness = -1
    private var indicatorVgap = 0
    private var isRoundEdge = true
    private var indicatorFillColor = R.color.mercury_gray_01
    /**
     * Clamped to the range 0 to 1, so 1.3 is stored as 1 and -0.2 as 0. It is only read when the
     * bar is drawn, so a change made after drawing needs reset() to take effect.
     */
    open var progressPercent = 0f
        set(progressPercent) {
            field = max(0f, min(1f, progressPercent))
        }
    var progressView: ImageView? = null
    private var allowMargin = true
    /**
     * Index into FILL_COLORS for the track drawn behind the fill; out-of-range values are ignored
     * and the old value is kept.
     */
    open var baseColor = COLOR_LIGHT_GRAY
        set(baseColor) {
            if (baseColor in 0 until COLOR_COUNT) {
                field = baseColor
            }
        }
    open var progressColor: Int = COLOR_NONE
        /**
         * Default progress color is [COLOR_NONE]
         */
        set(progressColor) {
            // Values outside 0 until COLOR_COUNT are dropped silently. COLOR_NONE makes
            // drawProgressBar stop after painting the track.
            if (progressColor < 0 || COLOR_COUNT <= progressColor) return
            field = progressColor
        }
    var showProgressDetails = false
    /**
     * True until the first measure pass, and true again after a configuration change, so onMeasure
     * re-applies the fill size and indicator setup.
     */
    private var isDrawnFirstTime = true
    /**
     * Set by reset() and cleared once a fill is drawn; it lets drawProgressBar run after onMeasure
     * has already cleared isDrawnFirstTime.
     */
    private var dirty = true
    /**
     * drawProgressBar clears this after its first full draw, so later redraws jump to the end
     * state unless setAnimate(true) is called again.
     */
    private var isAnimate = true
    private var animationDelay = ANIM_DELAY
    private var displatDataType = 0
    private var checkPointMax = 0
    private var checkPoint = 0
    private var checkPointText: String = ""
    protected var controller: Controller? = null
    protected var animator: Animator? = null

    fun setShowIndicatorText(showIndicatorGroup: Boolean, showIndicatorText: Boolean) {
        // Showing the text turns the group on as well, because the label lives inside the
        // indicator group.
        this.showIndicatorGroup = showIndicatorGroup || showIndicatorText
        this.showIndicatorText = showIndicatorText
    }

    fun setAnimationDelay(delay: Long) {
        animationDelay = delay
    }

    fun setDetailsText(text: CharSequence?) {
        if (!showProgressDetails) {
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
     * Cancels any running fill animation and drops its Controller, then requests layout so that
     * onLayout draws the bar again from the current settings.
     */
    fun reset() {
        dirty = true
        if (animator != null) {
            animator!!.cancel()
            animator = null
        }
        controller = null
        requestLayout()
    }

    fun setIndicatorFillColor(fillColor: Int) {
        indicatorFillColor = fillColor
    }

    fun showCheckPoint(
        showIndicatorGroup: Boolean,
        showIndicatorText: Boolean,
        type: Int,
        max: Int,
        checkPoint: Int,
        text: String
    ) {
        // Same rule as setShowIndicatorText: the group is forced on whenever its text is on. The
        // stored values are read in onMeasure and animateBar, so they should be set before the
        // first layout or followed by reset().
        this.showIndicatorGroup = showIndicatorGroup || showIndicatorText
        this.showIndicatorText = showIndicatorText
        displatDataType = type
        checkPointMax = max
        this.checkPoint = checkPoint
        checkPointText = text
    }

    constructor(context: Context?) : super(context) {
        init(context, null, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val resources = context.resources
        // Only the first pass after creation or a configuration change resizes the fill view;
        // later passes just measure.
        if (isDrawnFirstTime) {
            progressView = findViewById(R.id.fill)
            val params = progressView!!.layoutParams as LayoutParams
            val h = if (barThickness <= 0)
                resources.getDimensionPixelSize(R.dimen.base_20dp)
            else barThickness
            params.width = LayoutParams.MATCH_PARENT
            params.height = h
            // Side margins are applied only when the labelled indicator is shown and the
            // allow_margin attribute permits it.
            if (showIndicatorGroup && showIndicatorText && allowMargin) {
                params.rightMargin = context.resources.getDimensionPixelSize(R.dimen.mint_filled_bar_hmargin)
                params.leftMargin = params.rightMargin
            }
            if (showIndicatorGroup) {
                findViewById<LinearLayout>(R.id.indicatorGroup).visibility = VISIBLE
                if (indicatorType == 0) {
                    // For the line style the icon is as tall as the bar, plus indicatorVgap when a
                    // label sits with it.
                    findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).layoutParams.height =
                        params.height + if (showIndicatorText) indicatorVgap else 0
                }
                findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<TextView>(R.id.indicatorText).visibility =
                    if (showIndicatorText) VISIBLE else GONE
                findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<TextView>(R.id.indicatorText).text =
                    if (displatDataType == DISPLAY_AS_STRING_TYPE) checkPointText else context.getString(R.string.today)
            }
            progressView?.layoutParams = params

            if (!showIndicatorGroup)
                findViewById<LinearLayout>(R.id.indicatorGroup).visibility = GONE
        }
        // Cleared before onLayout runs, so after the first measure drawProgressBar draws only
        // while dirty is set.
        isDrawnFirstTime = false
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The children are laid out before drawing, so the fill view's width and left edge are
        // final when drawProgressBar reads them.
        super.onLayout(changed, l, t, r, b)
        drawProgressBar()
        drawIndicatorGroup()
    }

    /**
     * Runs on every layout pass. The line style sizes the icon to the bar thickness and 1dp wide
     * and aligns the group with the top of the fill. The triangle style uses a 12dp icon placed
     * below the fill and tinted with indicatorFillColor.
     */
    private fun drawIndicatorGroup() {
        val params = findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).layoutParams as LinearLayout.LayoutParams
        val indicatorGroupParams = findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams as LayoutParams

        val style: Int = indicatorType
        if (style == INDICATOR_LINE) {
            params.height = resources.getDimension(R.dimen.mint_filled_bar_thickness).toInt()
            params.width = resources.getDimension(R.dimen.base_1dp).toInt()
            indicatorGroupParams.addRule(ALIGN_TOP, R.id.fill)
            findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).setImageResource(indicatorFillColor)
        } else if (style == INDICATOR_TRIANGLE) {
            params.height = resources.getDimension(R.dimen.base_12dp).toInt()
            params.width = resources.getDimension(R.dimen.base_12dp).toInt()
            indicatorGroupParams.addRule(BELOW, R.id.fill)
            findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).scaleType = ImageView.ScaleType.FIT_START
            findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).setColorFilter(ContextCompat.getColor(context, indicatorFillColor))
        }

        // The line style keeps the fill colour set as its image above, and the other styles take
        // their drawable from the table.
        if (style != INDICATOR_LINE) findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<ImageView>(R.id.indicatorIcon).setImageResource(TODAY_INDICATOR_STYLE_RESOURCE_IDS[style])
        findViewById<LinearLayout>(R.id.indicatorGroup).findViewById<TextView>(R.id.indicatorText).setTextColor(ContextCompat.getColor(context, indicatorFillColor))
    }

    /**
     * Attributes are read only when both context and attrs are present; otherwise the field
     * defaults stand. The child layout is inflated in every case, so the views that onMeasure
     * looks up exist.
     */
    fun init(context: Context?, attrs: AttributeSet?, thisDefStyle: Int) {
        if (null != context && null != attrs) {
            val styles = context.obtainStyledAttributes(
                attrs, R.styleable.MintProgressBar, thisDefStyle, 0
            )
            barThickness = styles.getDimensionPixelSize(
                R.styleable.MintProgressBar_thickness, barThickness
            )
            indicatorVgap = styles.getDimensionPixelSize(
                R.styleable.MintProgressBar_indicator_vgap, indicatorVgap
            )
            showIndicatorGroup = styles.getBoolean(
                R.styleable.MintProgressBar_show_indicator_group, showIndicatorGroup
            )
            isRoundEdge = styles.getBoolean(
                R.styleable.MintProgressBar_round_edge, isRoundEdge
            )
            showIndicatorText = styles.getBoolean(
                R.styleable.MintProgressBar_show_indicator_text, showIndicatorText
            )
            showProgressDetails = styles.getBoolean(
                R.styleable.MintProgressBar_show_progress_details,
                showProgressDetails
            )
            allowMargin = styles.getBoolean(
                R.styleable.MintProgressBar_allow_margin, allowMargin
            )
            indicatorType = styles.getInt(
                R.styleable.MintProgressBar_indicator_type, indicatorType
            )
            // Assigned through the setters, so palette values outside 0 until COLOR_COUNT leave
            // the defaults in place.
            baseColor = styles.getInt(R.styleable.MintProgressBar_base_color, baseColor)
            progressColor = styles.getInt(
                R.styleable.MintProgressBar_progress_color,
                progressColor
            )
            // Unlike the other attributes, this one defaults to date mode rather than to the
            // current field value.
            displatDataType = styles.getInt(R.styleable.MintProgressBar_indicator_display_datatype, DISPLAY_AS_DATE_TYPE)
            styles.recycle()
        }

        val layoutRes = CoreDelegate.getInstance().convertResourceId(R.layout.mint_mercury_overview_budget_progress_bar)
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        init(context, attrs, 0)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Makes the next onMeasure redo the fill and indicator setup for the new configuration.
        isDrawnFirstTime = true
    }

    private fun drawProgressBar() {
        // Skips work when the view has no width yet, or when nothing has changed since the last
        // completed fill.
        if (!isDrawnFirstTime && !dirty || width == 0) return
        if (baseColor != COLOR_NONE) {
            // Draws the empty track at once with zero fill, so the track appears before any
            // animation starts.
            progressView?.setImageBitmap(getMergedBitmap(0))
        }
        // Leaves dirty set, so every later layout repaints the track.
        if (progressColor == COLOR_NONE) return
        // The fill length is a fraction of the fill view's width: at 300px wide and 0.4 progress
        // it is 120px.
        val len = ((progressView?.width ?: 0) * progressPercent).toInt()
        animateBar(progressView?.left ?: 0, len)
        isDrawnFirstTime = false
        dirty = false
        isAnimate = false
    }

    private fun animateBar(channelStart: Int, fillLength: Int) {
        var indicatorGroupStart = 0
        var indicatorGroupMargin = 0
        if (showIndicatorGroup) {
            // Fraction of the bar where the indicator ends up: day of the month or checkpoint ratio
            var indicatorGroupOffset = 0f
            if(displatDataType == DISPLAY_AS_DATE_TYPE){
                val _calendar = Calendar.getInstance()
                _calendar.time = Date()
                val day = _calendar[Calendar.DATE].toFloat()
                val dayCount = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH).toFloat()
                // Maps the current day onto 0 to 1: day 1 gives 0, the last day gives 1, and day
                // 16 of a 31-day month gives 15/30 = 0.5.
                indicatorGroupOffset = (day - 1) / (dayCount - 1)
            } else if(displatDataType == DISPLAY_AS_STRING_TYPE){
                // The checkpoint ratio: checkpoint 3 of a maximum of 4 gives 0.75.
                indicatorGroupOffset = checkPoint.toFloat() / checkPointMax.toFloat()
            }

            val indicatorGroupWidth =
                (findViewById<LinearLayout>(R.id.indicatorGroup).width + 2 + 1) / 2
            // The indicator centre is kept at least one and a half bar radii inside the channel
            // start and at least half its own width from the edge.
            val indicatorGroupLeftBound: Int = Math.max(
                channelStart + context.resources.getDimensionPixelSize(R.dimen.mint_filled_bar_radius) * 3 / 2,
                indicatorGroupWidth
            )
            val indicatorGroupRightBound: Int = width - indicatorGroupLeftBound

            // Worked example: a 40px group gives a half-width of 21. With an 8px radius the left
            // bound is max(12, 21) = 21, the start is 1 and the right bound on a 300px view is
            // 279. An offset of 0.5 then gives round(258 × 0.5) + 1 = 130.
            indicatorGroupStart = indicatorGroupLeftBound - (indicatorGroupWidth - 1)

            indicatorGroupMargin =
                Math.round((indicatorGroupRightBound - indicatorGroupLeftBound) * indicatorGroupOffset)
            indicatorGroupMargin += indicatorGroupStart
        }

        // The Controller holds the target fill length and the indicator's start and end left
        // margins. It interpolates between them by a percent value.
        controller = Controller(fillLength.toFloat(), indicatorGroupStart, indicatorGroupMargin)

        if (isAnimate) {
            val layoutParams =
                findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams as LayoutParams
            // Places the indicator at its start position before the delayed animation begins.
            layoutParams.leftMargin = indicatorGroupStart
            val animator: Animator =
                ObjectAnimator.ofFloat(controller, "percent", 0f, 1f)
            animator.startDelay = animationDelay
            animator.duration = FILL_DURATION.toLong()
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (this@MintMercuryBudgetProgressBar.animator != null) {
                        this@MintMercuryBudgetProgressBar.animator!!.cancel()
                    }
                    if (controller != null) {
                        // Posts the Controller so that its run() applies percent 1, leaving the
                        // fill and indicator at their exact final positions.
                        this@MintMercuryBudgetProgressBar.post(controller)
                        controller = null
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
            this.animator = animator
        } else {
            // Without animation the final state is applied on the next message-loop turn.
            post(controller)
        }
    }

    inner class Controller(
        var fillLength: Float,
        start: Int,
        end: Int
    ) : Runnable {
        var start = 0
        var end = 0
        override fun run() {
            setPercent(1f)
        }

        /**
         * Fill length scales linearly: a 200px target at percent 0.25 draws 50px. The indicator
         * margin moves from start to end in the same proportion. The requestLayout triggers
         * onLayout again, but drawProgressBar returns early there because dirty is already
         * cleared.
         */
        fun setPercent(percent: Float) {
            val length: Int = (fillLength * percent).toInt()
            if (showIndicatorGroup) {
                val params: LayoutParams = findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams as LayoutParams
                params.leftMargin = start + (percent * (end - start)).roundToInt()
                findViewById<LinearLayout>(R.id.indicatorGroup).layoutParams = params
            }
            progressView?.setImageBitmap(getMergedBitmap(length))
            progressView?.visibility = VISIBLE
            this@MintMercuryBudgetProgressBar.requestLayout()
        }

        init {
            this.start = start
            this.end = end
        }
    }

    /**
     * Builds a new bitmap for each call, sized to the fill view but at least 1x1 so that
     * createBitmap never gets a zero size. The track is painted first as a rounded rectangle, then
     * the first length pixels are painted in the progress colour.
     */
    private fun getMergedBitmap(length: Int): Bitmap {
        val paint = Paint()
        val w = Math.max(1, progressView?.width ?: 0)
        val h = Math.max(1, progressView?.height ?: 0)
        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val mergedCanvas = Canvas(bm)
        val r = 18f
        paint.color = ContextCompat.getColor(context, FILL_COLORS[baseColor])
        mergedCanvas.drawRoundRect(0f, 0f, bm.width.toFloat(), bm.height.toFloat(), r, r, paint)
        // A zero length returns only the track, which is the empty state drawProgressBar shows
        // first.
        if (length == 0) return bm
        // When a track is present, SRC_ATOP clips the fill to the track's rounded shape. When the
        // track is transparent, SRC_OVER is used instead, because SRC_ATOP would draw nothing over
        // fully transparent pixels.
        val mode: PorterDuff.Mode = if (baseColor == COLOR_NONE) {
            PorterDuff.Mode.SRC_OVER
        } else {
            PorterDuff.Mode.SRC_ATOP
        }
        paint.xfermode = PorterDuffXfermode(mode)
        paint.color = ContextCompat.getColor(context, FILL_COLORS[progressColor])
        if (isRoundEdge) {
            mergedCanvas.drawRoundRect(
                0f,
                0f,
                length.toFloat(),
                bm.height.toFloat(),
                r,
                r,
                paint
            )
        } else {
            mergedCanvas.drawRect(0f, 0f, length.toFloat(), bm.height.toFloat(), paint)
        }
        return bm
    }

    companion object {
        /**
         * Colour constants are indexes into FILL_COLORS and must stay in step with its order.
         */
        const val COLOR_NONE = 0
        const val COLOR_RED = 1
        const val COLOR_ORANGE = 2
        const val COLOR_GREEN = 3
        const val COLOR_LIGHT_GRAY = 4
        const val COLOR_GRAY = 5
        const val COLOR_DARK_GRAY = 6
        /**
         * Indicator styles are indexes into TODAY_INDICATOR_STYLE_RESOURCE_IDS.
         */
        const val INDICATOR_LINE = 0
        const val INDICATOR_TRIANGLE = 1
        const val DISPLAY_AS_DATE_TYPE = 0
        const val DISPLAY_AS_STRING_TYPE = 1
        private val FILL_COLORS = intArrayOf(
            R.color.transparent, R.color.mercury_pink_03,
            R.color.mercury_orange_03, R.color.mercury_green_03,
            R.color.mercury_gray_06, R.color.spindle, R.color.manatee
        )
        private val TODAY_INDICATOR_STYLE_RESOURCE_IDS = intArrayOf(
            R.color.mercury_gray_01,
            R.drawable.mint_mercury_progressbar_indicator,
            )
        /**
         * The upper bound (exclusive) that the baseColor and progressColor setters check against.
         */
        private val COLOR_COUNT = FILL_COLORS.size
        /**
         * Fill animation length in milliseconds; the start delay defaults to ANIM_DELAY.
         */
        const val FILL_DURATION = 1000
        const val ANIM_DELAY = 250L
    }

    /**
     * Changes only the group's visibility and leaves showIndicatorGroup as it is, so a re-measure
     * after a configuration change applies the flag again.
     */
    fun showIndicatorGroup(isShow: Boolean){
        findViewById<LinearLayout>(R.id.indicatorGroup)?.isVisible = isShow
    }

}
