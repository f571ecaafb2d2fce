/*
 * Sets the root view's pivot so that later scaling shrinks toward the top edge, at 40% of the
 * target's width.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.view.View
import android.view.ViewGroup

class ScaleDownGraphRunnable(private val target: View, private val rootView: ViewGroup) :
    Runnable {

    override fun run() {
        // For example, a width of 500 puts the pivot at x 200.
        rootView.pivotX = (target.measuredWidth / 2.5).toFloat()
        rootView.pivotY = 0f
    }

}
