/*
 * Decides whether a view counts as at least half visible in a scrolling container. It maps the
 * view's drawing rect into the container's content coordinates. It then compares that rect with a
 * viewport that starts at the container's scrollY and spans the full screen height. The vertical
 * and horizontal tests computed here are combined by the beaconing library's own utility, which
 * also judges the rect against the screen height. This class only adds the scroll offset and the
 * coordinate mapping on top of it.
 */
package com.intuit.beyond.library.tracking.visibility.views.viewutils

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.lorlemex.util.getTAG
import kotlin.math.max
import kotlin.math.min
import com.lorlemex.beaconing.viewutils.ViewTrackingLayoutUtil as BeaconingViewTrackingLayoutUtil

class ViewTrackingLayoutUtil {

    companion object {

        /**
         * Checks whether [viewToTrack] is at least fifty percent visible inside the
         * scrolled viewport of [containingView].
         */
        @JvmStatic
        fun shouldTrackImpressionInScrollView(
            context: Context,
            viewToTrack: View?,
            containingView: ViewGroup
        ): Boolean {
            var isAtLeast50PercentVisibleInParent = false

            // A null view, or one that is INVISIBLE or GONE, skips all measuring and returns
            // false.
            if (viewToTrack != null && viewToTrack.visibility == View.VISIBLE) {
                val screenHeight: Int
                val screenWidth: Int
                val displayMetrics = context.resources.displayMetrics
                screenHeight = displayMetrics.heightPixels
                screenWidth = displayMetrics.widthPixels

                val viewVisibleRect = Rect()
                try {
                    viewToTrack.getDrawingRect(viewVisibleRect)

                    // This moves the rect from the view's own coordinates into containingView's
                    // content coordinates. If this throws, the error is logged and the view is
                    // treated as not visible.
                    containingView.offsetDescendantRectToMyCoords(viewToTrack, viewVisibleRect)
                } catch (exception: IllegalArgumentException) {
                    Log.e(
                        getTAG(this),
                        "IllegalArgumentException: " +
                            exception.message + ". ContainingView ID: " + containingView.id
                    )
                    return false
                }

                val viewPortlstPixel = containingView.scrollY
                // The viewport height is the screen height, not the container's height; with
                // scrollY 300 and a 1920-pixel screen the viewport spans 300 to 2220.
                val viewPortbtmPixel = viewPortlstPixel + screenHeight

                val top = viewVisibleRect.top
                val bottom = viewVisibleRect.bottom

                val intersectTop = max(viewPortlstPixel, top)
                val intersectBtm = min(viewPortbtmPixel, bottom)

                // Only the rect's center x is tested, against 0 until the screen width, in
                // container coordinates with no scrollX subtracted.
                val left = viewVisibleRect.centerX() >= 0 && screenWidth > viewVisibleRect.centerX()

                // The center y must fall inside the overlap of rect and viewport, upper end
                // excluded; with top 2100, bottom 2500 and viewport 300..2220 the overlap is
                // 2100..2220, so center 2300 fails.
                val verticalVisibilityCond =
                    viewVisibleRect.centerY() in intersectTop until intersectBtm
                // Top and bottom are passed relative to the viewport, with scrollY subtracted.
                val checkVisibilityInScreen = BeaconingViewTrackingLayoutUtil.checkVisibilityInScreen(
                    screenHeight, top - viewPortlstPixel, bottom - viewPortlstPixel
                )
                isAtLeast50PercentVisibleInParent =
                    BeaconingViewTrackingLayoutUtil.isFiftyPercentVisible(
                        verticalVisibilityCond,
                        checkVisibilityInScreen,
                        left
                    )
            }
            return isAtLeast50PercentVisibleInParent
        }
    }
}
