package com.intuit.beyond.library.tracking.visibility

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.intuit.beyond.library.util.TAG

class ViewTrackingUtil {
    companion object {
        // When the view is not in scrollview, the parent view is this.
        // We can get the top of the childview from the outset of the parent view;
        // We can get the bottom of the childview from adding the outset of the parent view with the height of the childview;
        @JvmStatic
        fun shouldTrackImpressionInRecyclerView(context: Context, viewToTrack: View?, parentView: ViewGroup,
                isEmbeddedRecyclerView: Boolean): Boolean {
            // A null view also fails this check, so viewToTrack is non-null below.
            if (viewToTrack?.visibility != View.VISIBLE) { // If View is not visible, then returns false.
                return false
            }
            val screenHeight = context.resources.displayMetrics.heightPixels

            var parentRectTop: Int
            // Global Visible Rect returns false when fully hidden,
            // can't track if offers are present but hidden in carousel
            val parentRect = Rect()
            try {
                // A parent with no visible area (for example, scrolled out of a carousel) ends
                // tracking here.
                if (!parentView.getGlobalVisibleRect(parentRect)) {
                    return false
                }
            } catch (ex: IllegalArgumentException) {
                // The exception is only logged, and execution continues with parentRect as it
                // stands.
                Log.e(TAG, "IllegalArgumentException: ${ex.message}. ParentView ID: ${parentView.id}")
            }
            parentRectTop = parentRect.top
            val childTop: Int
            val childBottom: Int
            val childMiddle: Float
            if (isEmbeddedRecyclerView) {
                val locationOnScreen = intArrayOf(0, 0)
                viewToTrack.getLocationOnScreen(locationOnScreen)
                parentRectTop = locationOnScreen[1] // child top is not starting from 0, it starts from the top of the embedded recyclerview
                childTop = parentRectTop
                childBottom = childTop + viewToTrack.height
                childMiddle = (parentRect.left + viewToTrack.x + viewToTrack.width / 2)
            } else {
                childTop = (parentRect.top + viewToTrack.y).toInt()
                childBottom = childTop + viewToTrack.height
                childMiddle = (parentRect.left + viewToTrack.x + viewToTrack.width / 2)
            }
            // Half-open range, so a child centered exactly on parentRect.bottom does not count.
            // Example: parent 100..900, child top 850, height 100 gives center 900, which is
            // outside.
            val isVerticallyVisible = parentRect.top until parentRect.bottom

            // Fallback for tall children whose center may lie outside the parent. See
            // checkVisibilityInScreen.
            val isHorizontallyVisible = checkVisibilityInScreen(screenHeight, childTop, childBottom)
            val isHorizontallyVis = parentRect.left until parentRect.right
            // Visible when the vertical center lies in the parent, or the child spans the screen
            // middle past the bottom. The horizontal center must also lie in the parent.
            return (isVerticallyVisible.contains((childTop + viewToTrack.height / 2)) ||
                isHorizontallyVisible) &&
                isHorizontallyVis.contains(childMiddle.toInt())
        }

        @JvmStatic
        fun shouldTrackImpressionInScrollView(context: Context, viewToTrack: View?, containingView: ViewGroup): Boolean {
            if (viewToTrack?.visibility != View.VISIBLE) { // If View is not visible, then returns false.
                return false
            }

            // Screen height
            val displayMetrics = context.resources.displayMetrics
            val screenHeight = displayMetrics.heightPixels
            // Screen width
            val screenWidth = displayMetrics.widthPixels

            // Init a rect representing the smallest rect this view occupies..
            val globalVisibleRect = Rect()
            // Gets the view's drawing rect. Used for getting height etc
            try {
                viewToTrack.getDrawingRect(globalVisibleRect)
                // Offsets rect from view space into the coordinates of the containing view.
                containingView.offsetDescendantRectToMyCoords(viewToTrack, globalVisibleRect)
            } catch (ex: IllegalArgumentException) {
                Log.e(TAG, "IllegalArgumentException: ${ex.message}. ContainingView ID: ${containingView.id}")
                return false
            }

            val top = globalVisibleRect.top
            val bottom = globalVisibleRect.bottom

            // Vertical scroll offset of the containing view.
            val scrollYDelta = containingView.scrollY

            // Actual top of view
            val minBound = maxOf(scrollYDelta, top)
            // Actual bottom of view
            val maxBound = minOf(scrollYDelta + screenHeight, bottom)
            val centerX = globalVisibleRect.centerX()
            // Horizontal scroll is not subtracted here, only screen width is used.
            val certainlyVisibleHorizontally = centerX >= 0 && centerX < screenWidth
            // Certainly visible vertically if the vertical center is within our minBound-maxBound.
            val center = globalVisibleRect.centerY()
            val certainlyVisibleVertically = center in minBound until maxBound
            // Top and bottom are passed in screen-relative coordinates, with scrollY subtracted.
            val isVisibleInScreen = checkVisibilityInScreen(screenHeight, top - scrollYDelta, bottom - scrollYDelta)

            return (certainlyVisibleVertically || isVisibleInScreen) && certainlyVisibleHorizontally
        }

        // True when the child view covers the middle of the screen and extends past the screen's bottom.
        private fun checkVisibilityInScreen(screenHeight: Int, childTop: Int, childBottom: Int): Boolean {
            // Example: screen 2000 gives middle 1000, and child 800..2400 returns true. A child
            // ending at 1900 returns false.
            val middle = screenHeight / 2
            return middle in childTop until childBottom && childBottom > screenHeight
        }
    }
}
