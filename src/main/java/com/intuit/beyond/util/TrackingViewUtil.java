/*
 * Decides whether an ad view is visibly on screen and fires one view impression for it.
 * setupTrackingForAdView attaches a listener to the scroll view's tree observer. On each scroll,
 * the listener calls shouldTrackViewedImpression, which converts the view's window position and
 * height to dp and clips them between the window top and the screen bottom, minus a nav-bar
 * allowance. When the check passes, the ad is tracked as a view through OffersUtil and flagged on
 * the offer. The listener removes itself on that scroll, or on any later scroll that finds the
 * flag set.
 */
package com.intuit.beyond.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.TrackEvent;

public class TrackingViewUtil {
    /**
     * Height in dp taken off the bottom of the screen when hasBottomNavBar is true.
     */
    private static float BOTTOM_NAV_BAR_OFFSET = 40;

    /**
     * Returns false if any of the three objects is null. parentScrollView is only null-checked:
     * visibility is measured against the whole screen, not the scroll view's bounds.
     */
    public static boolean shouldTrackViewedImpression(Context context, View currentView, View parentScrollView, int PercentageVisibility, boolean hasBottomNavBar) {
        if (context == null || currentView == null || parentScrollView == null){
            return false;
        }
        // clamp the percentage to 0..100
        if (PercentageVisibility > 100) {
            PercentageVisibility = 100;
        } else if (PercentageVisibility < 0) {
            PercentageVisibility = 0;
        }

        // Calculate screen height in dp
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenHeightInPixels = displayMetrics.heightPixels;
        float scaledDensity = displayMetrics.density;
        float screenHeightInDP = screenHeightInPixels /scaledDensity;

        // Calculate actual view top dimension in dp
        int[] intArr = new int[2];
        // These are window coordinates, so a view scrolled above the top gets a negative y, which
        // the max below clips to 0.
        currentView.getLocationInWindow(intArr);
        float actualViewTopPixel = intArr[1];
        float actualViewTopInDP = actualViewTopPixel/scaledDensity;

        float bottomNavBarDifference = hasBottomNavBar ? BOTTOM_NAV_BAR_OFFSET : 0;
        float viewHeightInDP = currentView.getHeight() / scaledDensity;
        float actualVisibleTop = Math.max(0, actualViewTopInDP);
        // Example at density 2 on a 1600 px screen (800 dp) with the nav bar, giving a bottom
        // limit of 760 dp. A 400 px view at y 1400 px becomes 200 dp tall at 700 dp. Its visible
        // span is 700 to 760, which is 60 dp.
        float actualVisibleBottom = Math.min(
                screenHeightInDP - bottomNavBarDifference,
                actualViewTopInDP + viewHeightInDP
        );

        // This is negative when the view lies wholly above the top or below the limit, and a
        // negative value fails both tests below.
        float actualVisibleViewHeight = actualVisibleBottom - actualVisibleTop;

        // at least (PercentageVisibility)% of view should be in visible area
        return actualVisibleViewHeight >= PercentageVisibility / 100f * viewHeightInDP ||
                actualVisibleViewHeight >= screenHeightInDP/2;
    }

    /**
     * Sends one view event for the ad the first time half of viewToTrack shows while scrollView
     * scrolls. A null view, scroll view or ad means no tracking.
     */
    public static void setupTrackingForAdView(final Context context, final View viewToTrack, final View scrollView, final BUPOffer ad) {
        if (viewToTrack == null || scrollView == null || ad == null) {
            return;
        }
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The flag is stored on the offer, so a second listener registered for the same ad
                // just unregisters instead of tracking again.
                if (ad.getHasViewBeenTracked()) {
                    scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                } else if (shouldTrackViewedImpression(context, viewToTrack, scrollView, 50, true)) {
                    scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                    OffersUtil.trackOfferConversion(context, ad, TrackEvent.TYPE.view);
                    ad.setHasViewBeenTracked(true);
                }
            }
        });
    }
}
