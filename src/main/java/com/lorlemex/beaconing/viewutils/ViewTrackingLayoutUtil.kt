package com.lorlemex.beaconing.viewutils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import com.lorlemex.util.TAG

import timber.log.Timber

object ViewTrackingLayoutUtil {
    /**
     * Returns false for a null or non-VISIBLE view, or when the parent has no visible area on
     * screen.
     */
    fun shouldTrackImpressionInRecyclerView(context: Context, viewToTrack: View?, parentView: ViewGroup, isEmbeddedRecyclerView: Boolean): Boolean {
        viewToTrack?.let { children ->
            if (children.visibility != View.VISIBLE) {
                return false
            }
            val screenHeay = context.resources.displayMetrics.heightPixels
            var visibleRect = Rect()
            try {
                val isVisiable = parentView.getGlobalVisibleRect(visibleRect)
                if (!isVisiable) {
                    return false
                }
            } catch (iae: IllegalArgumentException) {
                // On IllegalArgumentException the check goes on with visibleRect as the call left
                // it, instead of returning false.
                Timber.tag(TAG).e("IllegalArgumentException: ${iae.message}. ParentView ID: ${parentView.id}")
            }

            // Embedded lists use the view's absolute screen y. Otherwise y is the parent's visible
            // top plus the child's offset inside the parent.
            val viewTop = if (isEmbeddedRecyclerView) {
                val location = IntArray(2)
                children.getLocationOnScreen(location)
                location[1]  // the index of y
            } else {
                (visibleRect.top + children.y).toInt()
            }

            val viewBottom = viewTop + children.height
            val middleViewHeight = viewTop + children.height / 2
            val middleViewWidth = visibleRect.left + children.x.toInt() + children.width / 2

            // Check whether the view 's vertical center exposure is larger than 50%
            val fiftyPercentVertical = visibleRect.top <= middleViewHeight && visibleRect.bottom > middleViewHeight
            // Check whether more than 50% of the screen is exposed
            val fiftyPercentScreen = checkVisibilityInScreen(screenHeay, viewTop, viewBottom)
            // Check whether the horizontal center exposure rate is greater than 50%
            val fiftyPercentHorizontal = visibleRect.left <= middleViewWidth && visibleRect.right > middleViewWidth

            return isFiftyPercentVisible(fiftyPercentVertical, fiftyPercentScreen, fiftyPercentHorizontal)
        }
        return false
    }

    /**
     * Example: screen 2000 gives mid 1000. Top 800 with bottom 2100 gives true, but bottom 1500
     * gives false, since the end must also pass the screen height.
     */
    fun checkVisibilityInScreen(screen: Int, childViewStart: Int, childViewEnd: Int): Boolean {
        val screenMidHeight = screen / 2
        // The starting Y is less than half the screen and the ending coordinate is greater than half the screen
        return childViewStart <= screenMidHeight && childViewEnd > screenMidHeight && childViewEnd > screen
    }

    fun isFiftyPercentVisible(fiftyPercentVertical: Boolean, fiftyPercentScreen: Boolean, fiftyPercentHorizontal: Boolean): Boolean {
        // The horizontal centre must always be in view, plus either vertical check.
        return (fiftyPercentVertical || fiftyPercentScreen) && fiftyPercentHorizontal
    }
}
