/*
 * Listens to a view Animation and makes the binding's negative current amount visible when it
 * ends, so the label appears after the bar has animated.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.view.View
import android.view.animation.Animation
import com.lorlemex.stories.databinding.Layout3dGraphScreenBinding

class NegativePositiveCurrentListener(private val rootView: Layout3dGraphScreenBinding) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        //intentionally empty
    }

    override fun onAnimationRepeat(animation: Animation?) {
        //intentionally empty
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Start and repeat do nothing, so this is the only effect, and it runs again on each end.
        rootView.currentNPAmountNegative.visibility = View.VISIBLE
    }
}
