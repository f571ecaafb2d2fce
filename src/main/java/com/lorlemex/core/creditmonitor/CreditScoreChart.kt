/*
 * Draws a credit score as a half-ring gauge of coloured bands, with an optional triangular cursor
 * and the score text centred above it. Callers feed state through setCreditReport or setScore,
 * each of which triggers a redraw. draw falls back to a grey placeholder state when there is no
 * report or the score is zero, then paints the bands and, if enabled, the cursor. Band bounds
 * (startValues/endValues), minValue/maxValue and bandColors are shared by all drawing steps, and
 * getAngle turns a score into a canvas angle over that range. onMeasure keeps the view twice as
 * wide as it is tall.
 */
package com.lorlemex.core.creditmonitor

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.data.mm.dto.CreditReportDto
import java.util.Collections

class CreditScoreChart : View {
    /**
     * Placeholder score used by setNullState; it lies inside the first band (300–599), so in the
     * null state that band is highlighted and the cursor is shown.
     */
    private val ZERO_STATE_SCORE = 510
    var paint: Paint? = null
    var cursorPaint: Paint? = null
    var creditScorePaint: Paint? = null

    // an empty band list is reported as null
    var bandColors: Array<String>? = null
        get() = if (field == null || field!!.isEmpty()) null else field
        private set
    var barThickness: Float = 0f
    var showCursor: Boolean = false
    var cursorThickness: Float = 0f
    @ColorInt
    var cursorColor: Int = 0
    var cursorPadding: Float = 0f
    var bandTitles: Array<String>? = null
    private var creditReport: CreditReportDto? = null
    var creditScoreTextSize: Float = 0f
    var creditScoreTitleTextSize: Float = 0f
    private var showCreditScore: Boolean = false

    /**
     * When true, the band that contains score is drawn at full opacity and its score text and
     * title are drawn.
     */
    private var highlightBand: Boolean = false
    private var score = 0
    private var minValue = 0
    private var maxValue = 0
    private var startValues: IntArray? = null
    private var endValues: IntArray? = null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // setNullState sets score to ZERO_STATE_SCORE, but this check runs again on every draw
        // while creditReport stays null.
        if (creditReport == null || score == 0) {
            setNullState()
        }
        drawCircle(canvas)
        if (showCursor) {
            // In the null state score is 510 and the range is 300..850, so the cursor is drawn.
            if (score in minValue..maxValue) {
                drawCursor(canvas)
            }
        }
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // A software layer is used so that the SRC transfer mode set in drawCircle is applied.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val t = context.obtainStyledAttributes(attrs, R.styleable.CreditScoreChart, 0, 0)
        try {
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            // Defaults scale with the screen width in pixels; for example, 1080 px gives an arc of
            // 72, a cursor of about 31.8, padding 33.75, score text 216 and title text 60.
            barThickness = t.getDimension(R.styleable.CreditScoreChart_arc_thickness, width / 15.toFloat())
            showCursor = t.getBoolean(R.styleable.CreditScoreChart_show_cursor, true)
            cursorThickness = t.getDimension(R.styleable.CreditScoreChart_cursor_thickness, width / 34.toFloat())
            cursorColor = t.getColor(R.styleable.CreditScoreChart_cursor_color, ContextCompat.getColor(context, R.color.comet))
            cursorPadding = t.getDimension(R.styleable.CreditScoreChart_cursor_padding, width / 32.toFloat())
            showCreditScore = t.getBoolean(R.styleable.CreditScoreChart_show_credit_score, true)
            creditScoreTextSize = t.getDimension(R.styleable.CreditScoreChart_credit_score_text_size, width / 5.toFloat())
            creditScoreTitleTextSize = t.getDimension(R.styleable.CreditScoreChart_credit_score_title_text_size, width / 18.toFloat())
        } finally {
            t.recycle()
        }
        // Nothing is drawn until setCreditReport or the null state fills these arrays.
        bandColors = null
        endValues = null
        startValues = null
        bandTitles = null

        val paint = Paint()
        paint.style = Paint.Style.STROKE
        // The stroke width is copied once here, so assigning barThickness later moves the geometry
        // but leaves the stroke as it was.
        paint.strokeWidth = barThickness
        paint.isAntiAlias = true
        this.paint = paint

        val cursorPaint = Paint()
        cursorPaint.color = cursorColor
        cursorPaint.style = Paint.Style.FILL
        this.cursorPaint = cursorPaint

        val creditScorePaint = Paint()
        creditScorePaint.textAlign = Paint.Align.CENTER
        creditScorePaint.typeface = Typeface.create("sans-serif-black", Typeface.NORMAL)
        creditScorePaint.isAntiAlias = true
        this.creditScorePaint = creditScorePaint
    }

    private fun setNullState() {
        // Passing null gives score 0, which selects the grey palette; score is then overwritten
        // with the placeholder.
        showTransunionBands(null)
        // With the fixed bands this gives minValue 300 and maxValue 850.
        minValue = if (startValues != null) startValues!![0] else 0
        maxValue = if (endValues != null) endValues!![endValues!!.size - 1] else 0
        highlightBand = true
        score = ZERO_STATE_SCORE
    }

    fun setScore(score: Int, highlightBand: Boolean) {
        this.score = score
        this.highlightBand = highlightBand
        invalidate()
    }

    fun setCreditReport(creditReport: CreditReportDto?) {
        // The report is stored before the null check, so a null report makes the next draw fall
        // back to the null state.
        this.creditReport = creditReport
        if (creditReport == null) return

        // 3 = TransUnion
        if (creditReport.vendorId == 3) {
            showTransunionBands(creditReport)
            minValue = if (startValues != null) startValues!![0] else 0
            maxValue = if (endValues != null) endValues!![endValues!!.size - 1] else 0
            invalidate()
        } else {
            // The report is kept, but the band arrays and range stay as they were before this
            // call.
            Log.d("credit", "drawCircle: Credit Report with neither EQ or TU vendor.")
        }
    }

    private fun showTransunionBands(creditReport: CreditReportDto?) {
        this.startValues = intArrayOf(300, 600, 650, 700, 750)
        this.endValues = intArrayOf(599, 649, 699, 749, 850)
        this.score = creditReport?.score ?: 0
        val band0: String
        val band1: String
        val band2: String
        val band3: String
        val band4: String
        if (score == 0) {
            band0 = "#ECEEF1"
            band1 = "#E3E5E8"
            band2 = "#D4D7DC"
            band3 = "#BABEC5"
            band4 = "#6B6C72"
        } else {
            band0 = "#F25A52"
            band1 = "#FFBB00"
            band2 = "#7FD000"
            band3 = "#2CA01C"
            band4 = "#108000"
        }
        this.bandColors = arrayOf(band0, band1, band2, band3, band4)
        this.bandTitles = arrayOf("Needs Work", "Fair", "Good", "Very Good", "Excellent")
    }

    /**
     * Out-of-range scores are clamped, so 250 gives 0, 900 gives 4 and 655 gives 2. It returns -1
     * only when the arrays are missing or differ in length, or when a score falls between bands.
     */
    fun getIndexForScore(score: Int): Int {
        val startValues = this.startValues
        val endValues = this.endValues
        if (startValues == null || endValues == null || startValues.size != endValues.size) {
            return -1
        }

        if (score < startValues[0]) {
            return 0
        } else if (score > endValues[endValues.size - 1]) return endValues.size - 1

        for (i in startValues.indices) {
            if (score >= startValues[i] && score <= endValues[i]) {
                return i
            }
        }

        return -1
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w: Int
        val h: Int
        w = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // For example, a width of 1080 gives a height of 540.
        h = w / 2
        setMeasuredDimension(w, h)
    }

    /**
     * Maps minValue to 180° (left) and maxValue to 0° (right), with maxValue > minValue required.
     * With 300..850, a score of 575 gives 180 − 275·180/550 = 90, the bottom of the arc.
     */
    private fun getAngle(score: Int): Float {
        val maxAngle = 180f
        val scoreRange = maxValue - minValue
        return maxAngle - score.minus(minValue).times(maxAngle) / scoreRange
    }


    private fun drawCreditScore(canvas: Canvas, index: Int) {
        // Without a report or with a zero score, a dash placeholder and no title are shown in band 3's grey.
        val noScore = creditReport == null || creditReport?.score == 0
        val scoreToDisplay = if (noScore) "- - -" else score.toString()
        val title = if (noScore) "" else (bandTitles?.get(index) ?: "")

        val hex = if (noScore) {
            bandColors?.get(3)
        } else {
            bandColors?.get(index)
        }

        creditScorePaint?.let {
            it.color = Color.parseColor(hex)
            it.textSize = creditScoreTextSize

            var titleBounds = Rect()
            it.getTextBounds(scoreToDisplay, 0, scoreToDisplay.length, titleBounds)
            val bottom = titleBounds.height()

            val x = width / 2
            // Text sits a quarter of the way down the view, nudged by two thirds of the bar
            // thickness; the title goes half a score-text height below that.
            val y = height / 4 + (barThickness / 1.5f).toInt()

            canvas.drawText(scoreToDisplay, x.toFloat(), y.toFloat(), it)
            it.textSize = creditScoreTitleTextSize

            canvas.drawText(title, x.toFloat(), (y + bottom / 2).toFloat(), it)
        }
    }

    private fun drawCircle(canvas: Canvas) {

        val diameter = width.toFloat()

        // The centre is half a bar below the top edge, so the lowest stroke edge lands at
        // barThickness/2 + r + barThickness/2 = width/2, which is the measured height.
        val r = (diameter / 2 - barThickness) // radius
        val x = diameter / 2
        val y = barThickness / 2


        val oval = RectF()
        oval.set(x - r, y - r, x + r, y + r)

        // SRC replaces pixels instead of blending them, so translucent bands that overlap do not
        // darken each other.
        paint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)

        bandColors?.let {
            if (it.isNotEmpty()) {
                // the last band is drawn first, then the others in order
                val angle = Array(it.size) { i: Int -> i }.toMutableList()
                // The order becomes [4, 0, 1, 2, 3]. Each band drawn after a neighbour paints over
                // the round cap that spills past its shared edge.
                Collections.rotate(angle, 1)

                // With a report present, bands other than the highlighted one fade to alpha 60. In
                // the null state all bands stay opaque grey.
                val colorAlpha = if (creditReport == null) 255 else 60
                for (i in angle.indices) {
                    val band = angle[i]

                    val startValues = startValues!!
                    val endValues = endValues!!
                    val path = Path()

                    // start angle:
                    val startAngle = getAngle(startValues[band])
                    // sweep angle:
                    val sweepAngle = -((endValues[band] - startValues[band]).toFloat() * 180 / (maxValue - minValue))

                    // Only the two outer ends of the gauge are rounded.
                    paint?.strokeCap = if (band == 0 || band == it.size - 1) Paint.Cap.ROUND else Paint.Cap.BUTT

                    if (highlightBand && score >= startValues[band] && score <= endValues[band]) {
                        paint?.color = Color.parseColor(it[band])
                        if (showCreditScore) {
                            // The score text is drawn while the bands are painted, so the later
                            // band strokes are drawn over it.
                            drawCreditScore(canvas, band)
                        }
                    } else {
                        val alphaColor = ColorUtils.setAlphaComponent(Color.parseColor(it[band]), colorAlpha)
                        paint?.color = alphaColor
                    }
                    path.arcTo(oval, startAngle, sweepAngle, true)
                    paint?.let { p ->
                        canvas.drawPath(path, p)
                    }
                }
            }
        }
    }

    private fun drawCursor(canvas: Canvas) {
        val angle = getAngle(score)
        val p1 = Point(width / 2 - cursorThickness.toInt() / 2, 0)
        val p2 = Point(width / 2 + cursorThickness.toInt() / 2, 0)
        // The triangle points down, with a height of about three quarters of its width; a
        // thickness of 30 gives 30 − 7 = 23.
        val p3 = Point(width / 2, cursorThickness.toInt() - cursorThickness.toInt() / 4)

        val path = Path()
        path.moveTo(p1.x.toFloat(), p1.y.toFloat())
        path.lineTo(p2.x.toFloat(), p2.y.toFloat())
        path.lineTo(p3.x.toFloat(), p3.y.toFloat())
        path.lineTo(p1.x.toFloat(), p1.y.toFloat())
        path.close()

        canvas.save()

        if (creditReport == null) {
            cursorPaint?.color = Color.parseColor(bandColors?.get(3))
        } else {
            // The band that contains the score wins and stops the loop. Otherwise each pass
            // overwrites the colour, so without a highlighted match the cursor ends up in the last
            // band's colour at alpha 60.
            for (i in bandColors!!.indices) {
                if (highlightBand && score >= startValues!![i] && score <= endValues!![i]) {
                    cursorPaint?.color = Color.parseColor(bandColors?.get(i))
                    break
                } else {
                    val colorAlpha = ColorUtils.setAlphaComponent(Color.parseColor(bandColors?.get(i)), 60)
                    cursorPaint?.color = colorAlpha
                }
            }
        }

        // The rotation is about the arc centre, so a score of 575 (90°) leaves the cursor at the
        // bottom, while 300 (180°) turns it 90° to point left.
        canvas.rotate(angle - 90, width.toFloat() / 2, barThickness.toFloat() / 2)
        // The shift happens after the rotation, so it moves the triangle along the radius, a
        // cursor's length plus padding inside the bar's middle line.
        canvas.translate(0f, (height - (barThickness.toFloat() / 2 + cursorThickness + cursorPadding)).toFloat())

        cursorPaint?.let {
            canvas.drawPath(path, it)
        }
        canvas.restore()
    }
}
