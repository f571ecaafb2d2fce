package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * This view extends the SwipeRefreshLayout to add an extra check to
 * see if a user swipe is going "up or down" compared to a lateral swipe
 */
class MSSwipeRefreshLayout(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {

    private val mTouchSlop: Int

    // mPrevX the last known X position where event was intercepted.
    private var mPrevX: Float = 0.toFloat()

    init {
        val config = ViewConfiguration.get(context)
        // the swipe's movement needs to have exceeded this value on the x-axis to be
        // considered a lateral swipe. Otherwise, it is considered an "up or down" swipe
        mTouchSlop = config.scaledTouchSlop // measured in px
    }

    /**
     * DOWN records where the gesture started. MOVE lets the refresh layout take the gesture only
     * while the horizontal drift stays within the touch slop. With a 24px slop, moving from x=100
     * to x=130 gives 30 > 24, so the gesture is treated as lateral and not intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var ret: Boolean

        // check a swipe's movement compared to the threshold (mTouchSlop)
        when (ev.action) {

            MotionEvent.ACTION_DOWN -> {
                val downEvent = MotionEvent.obtain(ev)
                mPrevX = downEvent.x
                downEvent.recycle()
                ret = true
            }

            MotionEvent.ACTION_MOVE -> {
                val xDiff = Math.abs(ev.x - mPrevX)
                // a delta here that exceeds the threshold is a lateral swipe,
                // we don't want to intercept the event
                ret = xDiff <= mTouchSlop
            }

            else -> return super.onInterceptTouchEvent(ev)
        }
        // The parent gets its own say only when the lateral check passes. For DOWN it is always
        // consulted, so it can track the start of the gesture.
        return ret && super.onInterceptTouchEvent(ev)
    }
}
