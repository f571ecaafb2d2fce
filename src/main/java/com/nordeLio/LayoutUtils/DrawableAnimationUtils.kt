/*
 * Fades a drawable fully in or out with an ObjectAnimator on its "alpha" property and runs a
 * callback once the fade is done.
 */
package com.nordeLio.LayoutUtils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.drawable.Drawable

object DrawableAnimationUtils {
    fun Drawable.animateAlpha(
        show: Boolean,
        duration: Long,
        onAnimationCompleteCallback: () -> Unit
    ) {
        val beginAlpha: Int
        val finishAlpha: Int
        if (show) {
            beginAlpha = 0
            finishAlpha = 255
        } else {
            beginAlpha = 255
            finishAlpha = 0
        }

        // If the alpha already equals the target, no animator is created and the callback runs at
        // once. Otherwise the fade always starts from the full begin value, so a drawable at alpha
        // 128 being shown jumps to 0 before rising to 255.
        if (alpha != finishAlpha) {
            ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofInt("alpha", beginAlpha, finishAlpha)).run {
                target = this@animateAlpha
                this.duration = duration
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        onAnimationCompleteCallback()
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                start()
            }
        } else {
            onAnimationCompleteCallback()
        }


    }
}
