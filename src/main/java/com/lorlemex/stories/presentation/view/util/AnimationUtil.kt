package com.lorlemex.stories.presentation.view.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar

/**
 * The animations of the story views and snaps. Each one starts on the given view at once, except
 * the in-from animations, which the caller sets as the view's animation.
 */
object AnimationUtil {

    /** Scales the view from fromScale to toScale around its centre; returns the running animation. */
    fun scaleFromCenter(view: View, fromScale: Float, toScale: Float, duration: Long): Animation {
        val animation = ScaleAnimation(
            fromScale, toScale, fromScale, toScale,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = duration
        animation.fillAfter = true
        view.startAnimation(animation)
        return animation
    }

    /** Scales the view's height from fromScale to toScale, growing from its bottom edge. */
    fun scaleY(
        view: View,
        fromScale: Float,
        toScale: Float,
        duration: Long,
        listener: Animation.AnimationListener? = null
    ) {
        val animation = ScaleAnimation(
            1f, 1f, fromScale, toScale,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f
        )
        animation.duration = duration
        animation.fillAfter = true
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    /** Moves the bar's progress from 0 to progress. */
    fun animateSeekBar(progressBar: ProgressBar, progress: Int, duration: Long) {
        ObjectAnimator.ofInt(progressBar, "progress", 0, progress).apply {
            this.duration = duration
            start()
        }
    }

    /** Animates the view's layout height from fromHeight to toHeight (pixels). */
    fun animateHeight(
        view: View,
        fromHeight: Int,
        toHeight: Int,
        duration: Long,
        listener: Animator.AnimatorListener
    ) {
        ValueAnimator.ofInt(fromHeight, toHeight).apply {
            this.duration = duration
            addUpdateListener {
                val params = view.layoutParams
                params.height = it.animatedValue as Int
                view.layoutParams = params
            }
            addListener(listener)
            start()
        }
    }

    /** Slides the view horizontally to translationX. */
    fun translateX(view: View, translationX: Float, duration: Int) {
        view.animate().translationX(translationX).setDuration(duration.toLong()).start()
    }

    /** Slides in from one parent width to the right. */
    fun inFromRightAnimation(duration: Int): Animation = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
    ).apply { this.duration = duration.toLong() }

    /** Slides in from one parent width to the left. */
    fun inFromLeftAnimation(duration: Int): Animation = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
    ).apply { this.duration = duration.toLong() }

    /** Slides in from one parent height below. */
    fun inFromBottomAnimation(duration: Int): Animation = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f
    ).apply { this.duration = duration.toLong() }

    /** Slides the view up from one own height below its place. */
    fun slideUp(view: View) {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 500L
        view.startAnimation(animation)
    }
}
