/*
 * Shows a credit score as a seek bar that fills from empty to the score, then pins a label over
 * its thumb. hydrate renders the label into the thumb_text container, hides it, and hands the seek
 * bar, container and label to animateProgression. The listener attached there runs when the fill
 * ends: it makes the bar ignore touches, then positions and reveals the label.
 */
package com.intuit.f7d.common.player.views.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.CreditScoreBarAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class CreditScoreBar(assetContext: AssetContext) : CreditScoreBarAsset(assetContext) {

    companion object {
        // Player constants
        const val MIN_CREDIT_SCORE = 400
        /**
         * Width of the score scale, used as the seek bar max; together with MIN_CREDIT_SCORE the
         * bar covers scores 400 to 850.
         */
        const val CREDIT_SCORE_RANGE = 450
        // View specific constants
        const val SEEK_BAR_PROPERTY = "progress"
        const val ANIMATION_DURATION = 3000L
        /**
         * Extra pixels added to the label's horizontal position after it is centered on the thumb.
         */
        const val CREDIT_SCORE_BAR_START_SPACING = 10
    }

    /**
     * Inside the View.hydrate extension, this means the view, so this alias is how that code
     * reaches the asset's fields.
     */
    private val creditScoreBarAsset = this

    override fun initView(): View {
        return View.inflate(context, R.layout.credit_score_bar_view, FrameLayout(context))
    }

    override fun View.hydrate() {
        val csTextView = creditScoreBarAsset.creditScoreLabel?.render(
            R.style.FTU_CreditScoreSeekBarLabel
        ) as TextView
        csTextView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        csTextView.into(findViewById(R.id.thumb_text))

        // Kept invisible until the fill animation ends and the label has been moved over the
        // thumb's final position.
        findViewById<FrameLayout>(R.id.thumb_text).visibility = View.INVISIBLE
        creditScoreBarAsset.creditScore?.let {
            // Shifts the score onto the bar's 0-based scale, e.g. a score of 700 gives progress
            // 300 out of 450.
            val seekBarValue = it - MIN_CREDIT_SCORE
            animateProgression(seekBarValue, findViewById(R.id.thumb), findViewById(R.id.thumb_text), csTextView)
            findViewById<SeekBar>(R.id.thumb).max = CREDIT_SCORE_RANGE
        }
    }

    private fun animateProgression(progress: Int, seekBar: SeekBar, frameLayout: FrameLayout, csTextView: TextView) {
        val animator = ObjectAnimator.ofInt(seekBar, SEEK_BAR_PROPERTY, 0, progress)
        animator.duration = ANIMATION_DURATION
        animator.interpolator = DecelerateInterpolator()
        // Posting defers the start until after hydrate returns, so the max set in hydrate and the
        // listener added below are both in place before the first frame.
        Handler(Looper.getMainLooper()).post {
            animator.start()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                // no-op
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Returning true consumes every touch, so after the animation the user cannot drag
                // the thumb away from the score.
                seekBar.setOnTouchListener { _, _ ->
                    true
                }
                val thumb = seekBar.thumb
                val thumbBounds = thumb.bounds
                val thumbWidth: Int = thumbBounds.right - thumbBounds.left
                // Zero specs are UNSPECIFIED, which gives the label's natural width even before
                // layout.
                csTextView.measure(0, 0)
                // Centers the label over the thumb
                val thumbMiddleOffset = (thumbWidth - csTextView.measuredWidth) / 2
                // Thumb bounds are relative to the seek bar, so the bar's left edge is added; e.g.
                // bar left 16, thumb left 200, thumb width 40 and label width 60 give an offset of
                // -10 and translationX 16 + 200 - 10 + 10 = 216.
                frameLayout.translationX = seekBar.left.toFloat() + thumbBounds.left + thumbMiddleOffset + CREDIT_SCORE_BAR_START_SPACING

                frameLayout.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator?) {
                // no-op
            }

            override fun onAnimationStart(animation: Animator?) {
                // no-op
            }
        })
        seekBar.clearAnimation()
    }
}
