package com.intuit.mint.designsystem.utils

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

/** Animations shared by the design system's components. */
object AnimationUtil {

    /**
     * Grows (or shrinks) [view]'s layout weight from [fromWeight] to [toWeight] over [duration]
     * milliseconds; the view must sit in a LinearLayout.
     */
    fun expand(view: View, fromWeight: Float, toWeight: Float, duration: Long) {
        ValueAnimator.ofFloat(fromWeight, toWeight).apply {
            this.duration = duration
            addUpdateListener { animator ->
                (view.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                    params.weight = animator.animatedValue as Float
                    view.layoutParams = params
                }
            }
            start()
        }
    }
}
