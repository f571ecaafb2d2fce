/*
 * Makes the previous-amount text visible once the attached Animator ends, so the figure appears
 * only after its animation.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.lorlemex.stories.R

class PreviousAmountVisibilityListener(private val rootView: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // The view is looked up by id on each end, so the root view must still contain
        // R.id.previousAmount.
        rootView.findViewById<TextView>(R.id.previousAmount).visibility =
            View.VISIBLE
    }
}
