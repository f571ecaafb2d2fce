/*
 * Reveals the current-amount text, found by id under the given root view, once the attached
 * Animator reaches its end.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.lorlemex.stories.R

class CurrentAmountVisibilityListener2(private val rootView: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // Calls super first, then only changes visibility; the text and layout set earlier are
        // left unchanged.
        rootView.findViewById<TextView>(R.id.currentAmount).visibility =
            View.VISIBLE
    }
}
