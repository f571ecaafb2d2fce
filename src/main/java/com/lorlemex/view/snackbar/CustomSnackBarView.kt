/*
 * Base layout for custom bar content that also serves as the bar's content animation callback.
 * Subclasses fill animatedViews, and on animate-in each listed view grows from zero to full size.
 */
package com.lorlemex.view.snackbar

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.ContentViewCallback

abstract class CustomSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    /**
     * Empty by default, in which case animate-in starts an empty set and nothing moves.
     */
    var animatedViews = emptyList<View>()

    override fun animateContentIn(delay: Int, duration: Int) {
        val animators = mutableListOf<Animator>()
        // Each view gets separate X and Y scale animators from 0 to 1, all played together.
        for (animatedChild in animatedViews) {
            val scaleXAnimator = ObjectAnimator.ofFloat(animatedChild, View.SCALE_X, 0f, 1f)
            animators.add(scaleXAnimator)
            val scaleYAnimator = ObjectAnimator.ofFloat(animatedChild, View.SCALE_Y, 0f, 1f)
            animators.add(scaleYAnimator)
        }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = OvershootInterpolator()
        // Fixed at 500 ms and started at once, apart from the delay and duration passed in; the
        // overshoot briefly takes views past full size.
        animatorSet.duration = 500
        animatorSet.playTogether(animators)
        animatorSet.start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {

    }
}
