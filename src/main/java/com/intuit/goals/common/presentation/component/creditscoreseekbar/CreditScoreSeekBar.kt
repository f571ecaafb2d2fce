/*
 * Draws a five-color credit score track and maps its 0–1500 progress to scores from 300 to 850.
 * The companion converts in both directions and gives each 300-step bin its own score span. The
 * score property reads and writes progress through those conversions. A listener passed to
 * setOnSeekBarChangeListener is wrapped, so each progress change reaches the caller first and then
 * swaps the thumb to the color of the band the score falls in. onDraw paints the bins before the
 * stock seekbar drawing.
 */
package com.intuit.goals.common.presentation.component.creditscoreseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.intuit.goals.R

class CreditScoreSeekBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) :
    AppCompatSeekBar(context, attributeSet, defStyleAttr) {

    companion object {
        const val TAG = "CreditScoreSeekBar"
        /**
         * Order matters: index 0 is drawn with the left rounded cap, the last index with the right
         * one, and the thumb bands follow the same order.
         */
        val binList = arrayListOf(
            R.color.mint_goals_cs_red,
            R.color.mint_goals_cs_orange,
            R.color.mint_goals_cs_light_green,
            R.color.mint_goals_cs_green,
            R.color.mint_goals_cs_dark_green
            )
        /**
         * One bin spans 1500 / 5 = 300 progress steps; the score math divides this by 50 (6 steps
         * per point) and by 100 (3 steps per point).
         */
        private val binMax = 1500 / binList.size

        /**
         * Converts [progress] to a reasonable credit score
         */
        fun progressToScore(progress: Int): Int {
            val intervals: Int = progress % 300

            // The first bin covers scores 300–599 at one point per step, the next three cover 50
            // points each, and the last covers 750–849. Example: progress 450 is bin 1 with offset
            // 150, so 600 + 0 + 150/6 = 625; progress 1499 gives 750 + 299/3 = 849.
            return if (progress < 300) {
                300 + intervals
            } else if (progress in 300..1199) {
                (600 + (((progress/binMax)-1)*50)) + (intervals/(binMax/50))
            } else if (progress in 1200..1499) {
                750 + (intervals/(binMax/100))
            } else if (progress == 1500) {
                850
            } else {
                // Progress below 0 or above 1500 falls back to the lowest score.
                300
            }
        }

        /**
         * Converts a given [score] to its appropriate value along the track
         */
        fun scoreToProgress(score: Int): Int {
            // Inverse of progressToScore for whole scores: 625 gives 300 + 0 + 25*6 = 450, and 850
            // gives 1200 + 100*300/100 = 1500.
            return if (score in 300..599) {
                score-300
            } else if (score in 600..749) {
                binMax + (((score-600)/50)*binMax) + ((score % 50)*(binMax/50))
            } else if (score in 750..850) {
                (binMax*4) + ((score-750)*binMax/100)
            } else {
                // Scores outside 300–850 map to the start of the track.
                0
            }
        }
    }

    /**
     * Credit score values range from [300-850] and the seekbar's range is from [0-1500] so scaling
     * is manually done between these two intervals.
     */
    var score: Int
        get() {
            return progressToScore(progress)
        }
        set(score) {
            progress = scoreToProgress(score)
        }

    init {
        // Both conversions assume a 1500-step track, so max is fixed here.
        max = 1500
        setOnClickListener(null)
    }

    override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        // The wrapper is installed even when the caller passes null, so thumb updates still
        // happen.
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                listener?.onProgressChanged(seekBar, progress, fromUser)
                updateThumb(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                listener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener?.onStopTrackingTouch(seekBar)
            }
        })
    }

    private fun updateThumb(seekBar: SeekBar?) {
        val context = seekBar?.context
        // The band edges 600, 650, 700 and 750 are the scores where bins 1 to 4 start, so the
        // thumb color matches the bin under it.
        when {
            score < 600 -> {
                thumb = context?.getDrawable(R.drawable.scrubber_red_shadow)
            }
            score in 600..649 -> {
                thumb = context?.getDrawable(R.drawable.scrubber_orange_shadow)
            }
            score in 650..699 -> {
                thumb = context?.getDrawable(R.drawable.scrubber_light_green_shadow)
            }
            score in 700..749 -> {
                thumb = context?.getDrawable(R.drawable.scrubber_green_shadow)
            }
            score >= 750 -> {
                thumb = context?.getDrawable(R.drawable.scrubber_dark_green_shadow)
            }
        }
    }

    /**
     * Draws the seekbar and modifies its bins st. they can be colored specific colors
     */
    override fun onDraw(canvas: Canvas) {
        // Ensure there's bins to draw
        if (binList.isEmpty()) {
            return
        }

        // The bins share the width between the paddings. The bar's height is the view height less
        // half the thumb offset, and its rounded ends have a radius of 0.375 of that height.
        val desiredWidth = width - (paddingStart + paddingEnd)
        val desiredHeight = height - (thumbOffset / 2)

        var leftOffset = paddingStart
        // Each bin is a fifth of desiredWidth, truncated to whole pixels; a desiredWidth of 500
        // gives 100 per bin.
        val binVal: Float = 1F / binList.size
        binList.forEachIndexed { index, binResource ->
            val colorPaint = Paint()
            val rectangle = Rect()

            colorPaint.color = resources.getColor(binResource)
            val right = leftOffset + (binVal * desiredWidth).toInt()
            val circleRadius = 0.375F * desiredHeight
            val topSquareOffset = (height / 2F - circleRadius).toInt()
            val bottomSquareOffset = (height / 2F + circleRadius).toInt()

            val edges = when (index) {
        /* Leftmost bin (has rounded corners, draw with leftOffset) */
                0 -> {
                    canvas.drawCircle(
                        paddingStart + (desiredHeight / 2F), height / 2F, circleRadius,  colorPaint
                    )
                    // The rectangle starts at the left circle's center, so the circle forms the
                    // rounded start.
                    rectangle?.set(paddingStart+(desiredHeight/2), topSquareOffset, right, bottomSquareOffset)
                    leftOffset = right
                    rectangle
                }
        /* Rightmost bin (has rounded corners) */
                binList.size - 1 -> {
                    // Desired width wll not conform to the rounded corners of the circle, so offset
                    if (right == desiredWidth) {
                        rectangle?.set(leftOffset, topSquareOffset, right, bottomSquareOffset)
                        leftOffset = right
                    } else {
                        // Example: a width of 520 with 10 px padding on each side puts the last
                        // bin's right edge at 510, not 500, so this branch draws the end cap.
                        val rightOffset = width - paddingEnd
                        canvas.drawCircle(
                            width - (paddingEnd + (desiredHeight / 2F)), height / 2F, circleRadius,
                            colorPaint
                        )
                        // The last rect stops at the end circle's center so the end circle forms the
                        // rounded cap.
                        rectangle?.set(leftOffset, topSquareOffset, rightOffset - (desiredHeight / 2), bottomSquareOffset)
                        leftOffset = rightOffset
                    }
                    rectangle
                }
        /* Middle bins (draw with leftOffset) */
                else -> {
                    rectangle?.set(leftOffset, topSquareOffset, right, bottomSquareOffset)
                    leftOffset = right
                    rectangle
                }
            }
            canvas.drawRect(edges, colorPaint)
        }
        // The stock track and thumb are drawn after the bins, on top of them.
        super.onDraw(canvas)
    }
}
