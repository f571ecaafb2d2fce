package com.intuit.beyond.library.nonProdFeature.eduFlows.views

import android.view.MotionEvent
import android.view.View

/**
 * Lets the user swipe [view] sideways to dismiss it. A swipe past half the view's width slides it
 * out and calls [callbacks]; a shorter one slides it back. A touch that does not move still
 * reaches the view's click listener.
 */
class SwipeDismissTouchListener(
    private val view: View,
    private val callbacks: DismissCallbacks
) : View.OnTouchListener {

    interface DismissCallbacks {
        fun onDismiss(view: View?)
    }

    private var downX = 0f
    private var swiping = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // rawX is in screen coordinates, so moving the view does not shift it.
        val x = event.rawX
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                swiping = false
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - downX
                if (!swiping && Math.abs(deltaX) > view.width / 10f) {
                    swiping = true
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (swiping) {
                    view.translationX = deltaX
                    view.alpha = 1f - Math.min(1f, Math.abs(deltaX) / view.width.coerceAtLeast(1))
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (swiping) {
                    val deltaX = x - downX
                    swiping = false
                    if (event.actionMasked == MotionEvent.ACTION_UP && Math.abs(deltaX) > view.width / 2f) {
                        val direction = if (deltaX > 0) 1 else -1
                        view.animate().translationX(direction * view.width.toFloat()).alpha(0f)
                            .withEndAction { callbacks.onDismiss(view) }
                    } else {
                        view.animate().translationX(0f).alpha(1f)
                    }
                    return true
                }
            }
        }
        return false
    }
}
