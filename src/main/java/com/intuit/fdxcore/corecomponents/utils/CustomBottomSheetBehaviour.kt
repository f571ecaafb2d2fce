/*
 * Bottom sheet behaviour that stops intercepting touches inside a central region, so the content
 * there receives them; every other touch goes to the standard behaviour. When a rect is given it
 * defines that region, and otherwise a margin taken from the screen width is used.
 */
package com.intuit.fdxcore.corecomponents.utils

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CustomBottomSheetBehaviour<V : View>(context: Context, attrs: AttributeSet?, private var areaToEnableScroll: Rect?) :
    BottomSheetBehavior<V>(context, attrs) {

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (areaToEnableScroll != null) {
            // Touches inside the scroll area are left to the content
            if (ev.x > areaToEnableScroll!!.left && ev.x < areaToEnableScroll!!.right
                &&
                ev.y > areaToEnableScroll!!.top && areaToEnableScroll!!.bottom > ev.y
            )
                return false
        } else {
            // The margin is 15% of the screen width. On a 1080-pixel-wide screen, x is 162, so
            // touches with 162 < ev.x < width - 162 and ev.y > 162 go to the content; the same
            // margin is used from the top.
            val x = child.resources.displayMetrics.widthPixels * 0.15
            if (ev.x > x && ev.x < child.width - x && ev.y > x) return false
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }
}
