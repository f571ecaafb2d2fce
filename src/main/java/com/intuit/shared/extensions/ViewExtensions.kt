package com.intuit.shared.extensions

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView

import androidx.core.widget.NestedScrollView

import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.widget.tooltip.model.TooltipModel
import com.skydoves.balloon.Balloon

/**
 * Will scroll to the top of the provided view
 */
fun NestedScrollView.smoothScrollTo(view: View, duration: Long = 800L, onScrollFinished: (() -> Unit)? = null) {
    // top is relative to the direct parent, so each ancestor's top is added until this scroll view
    // is reached.
    var targetOffset = view.top
    var currentParent = view.parent

    // Find first parent that is not the NestedScrollView and add the top offset to our target
    // The number iterations are not specific, we just want to run it a few iterations to avoid looping
    repeat(10) {
        val parentView = currentParent as? View
        if (parentView == this || parentView == null) return@repeat
        targetOffset += parentView.top
        currentParent = parentView.parent
    }

    // Prime the view to force the animation to start correct
    scrollBy(0, 1)

    // Start animation
    ObjectAnimator
        .ofInt(this, "scrollY", targetOffset)
        .setDuration(duration)
        .start()

    // Fires after the duration has elapsed, not on animation end.
    onScrollFinished?.let { postDelayed({ onScrollFinished() }, duration) }
}

/**
 * Will scroll the HorizontalScrollView to the given view's location
 */
fun HorizontalScrollView.scrollToView(view: View) {
    // Uses the view's right edge, which is relative to its direct parent.
    smoothScrollTo(view.right, 0)
}

/**
 * An extension that is almost exactly the same as [showAlignBottom] with the exception of it
 * sending a beaconing event.
 */
fun Balloon.showWithBeacon(
    activity: Activity,
    anchor: View,
    xOff: Int,
    yOff: Int,
    model: TooltipModel
) {
    showAlignBottom(anchor, xOff, yOff)

    BeaconingManager.filterEvent(activity,
        "Features.F7D.walkthrough_intro_tooltip_viewed",
        mutableMapOf(
            "ui_object_detail" to "walkthrough_tooltip|${model.position + 1}",
            "sm_entity_id" to model.beacon
        )
    )
}

/**
 * Return a nullable index of the view if found
 */
fun ViewGroup.indexOfChildNullable(view: View?): Int? = indexOfChild(view).takeIf { it != -1 }
