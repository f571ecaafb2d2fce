/*
 * Makes a frame layout that the user can drag inside its parent while still reporting taps and
 * long presses. The layout is its own touch listener, so every touch reaches onTouch. While
 * dragging is enabled, each event first goes to a GestureDetector, whose listener passes confirmed
 * single taps and long presses to the optional FloatingFrameGestureListener. Down, move and up
 * events then drive the drag, and they share the offsets stored on ACTION_DOWN.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.min

class FloatingFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    View.OnTouchListener {

    constructor(context: Context) : this(context, null)

    private lateinit var gestureDetector: GestureDetector
    /**
     * Offset from the finger's raw screen position to the view's x at ACTION_DOWN. It is added
     * back to each later raw position so the view keeps the same spot under the finger.
     */
    private var dX = 0f
    private var dY = 0f
    /**
     * Raw screen position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a
     * click from a drag.
     */
    private var downRawX = 0f
    private var downRawY = 0f

    private var dragEnabled=true

    init {
        init()
    }

    private fun init() {
        gestureDetector = GestureDetector(context, FloatingFrameLGestureDetector())
        setOnTouchListener(this)
    }

    inner class FloatingFrameLGestureDetector : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            floatingFrameGestureListener?.onClick()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // Only long presses get haptic feedback here; taps do not.
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            floatingFrameGestureListener?.onLongPress()
        }
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // When dragging is disabled the gesture detector is not fed either, so the tap and
        // long-press callbacks stop as well.
        return if(dragEnabled){
            gestureDetector.onTouchEvent(motionEvent)
            val params: ViewGroup.MarginLayoutParams =
                view.getLayoutParams() as ViewGroup.MarginLayoutParams
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                // Example: view.x 100 and a down at raw x 300 give dX -200, so a later move to raw
                // x 350 puts the view at 150.
                dX = view.x - downRawX
                dY = view.y - downRawY

                true // Consumed
            } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                val viewWidth = view.width
                val viewHeight = view.height
                val viewParent = view.parent as View
                val parentWidth = viewParent.width
                val parentHeight = viewParent.height
                var newX = motionEvent.rawX + dX
                newX = max(params.leftMargin.toFloat(), newX) // Don't allow the view past the left hand side of the parent
                // With parent width 1080, view width 200 and right margin 16, newX is capped at
                // 864.
                newX =
                    min(
                        (parentWidth - viewWidth).toFloat() - params.rightMargin,
                        newX
                    ) // Don't allow the view past the right hand side of the parent
                var newY = motionEvent.rawY + dY
                newY = max(params.topMargin.toFloat(), newY) // Don't allow the view past the top of the parent
                newY =
                    min(
                        (parentHeight - viewHeight).toFloat() - params.bottomMargin,
                        newY
                    ) // Don't allow the view past the bottom of the parent
                // A zero-duration animation moves the view at once to the clamped x and y.
                view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
                true // Consumed
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                val upRawX = motionEvent.rawX
                val upRawY = motionEvent.rawY
                val upDX = upRawX - downRawX
                val upDY = upRawY - downRawY
                // Movement under 10 px on both axes counts as a click, for example a down at (300,
                // 500) and an up at (305, 508).
                if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10) { // A click
                    performClick()
                } else { // A drag
                    true // Consumed
                }
            } else {
                // Other actions, such as cancel, fall through to the normal FrameLayout handling.
                super.onTouchEvent(motionEvent)
            }
        }else{
            super.onTouchEvent(motionEvent)
        }
    }


    private var floatingFrameGestureListener: FloatingFrameGestureListener? = null

    fun setGestureListener(floatingFrameGestureListener: FloatingFrameGestureListener) {
        this.floatingFrameGestureListener = floatingFrameGestureListener
    }

    fun setDragEnabled(value:Boolean){
        dragEnabled = value
    }

    companion object
}
