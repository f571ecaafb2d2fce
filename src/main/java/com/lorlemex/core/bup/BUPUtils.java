package com.lorlemex.core.bup;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorlemex.core.appshell.MintLoggingDelegateImpl;
import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.core.bup.smartAd.entity.TrackEvent;
import com.lorlemex.core.comp.MintScrollView;

public class BUPUtils {
    /**
     * Subtracted from the screen height after that height is divided by density.
     */
    private static float BOTTOM_NAV_BAR_OFFSET = 40;

    /**
     * Sends one view event the first time at least half of viewToTrack is visible while scrollView
     * scrolls. A null view, scroll view or ad means no tracking.
     */
    public static void setupTrackingForAdView(final Context context, final View viewToTrack, final MintScrollView scrollView, final String eventName, final BUPOffer ad) {
        if ((viewToTrack == null) || (scrollView == null) || (ad == null)) {
            return;
        }
        final ViewTreeObserver observer = scrollView.getViewTreeObserver();
        if (observer != null) {
            observer.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    // Check scroll position of the ScrollView
                    if (ad.getHasViewBeenTracked()) { //Remove observer if item was tracked already
                        // The ad was already tracked by an earlier pass or another listener, so
                        // stop listening.
                        scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                    } else {
                        // Get screen height
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        float densityScale = displayMetrics.density;
                        // Example: heightPixels 1920 at density 3.0 gives 640.
                        float screenHeight = displayMetrics.heightPixels / densityScale;

                        // Get view position
                        int[] location = new int[2];
                        viewToTrack.getLocationInWindow(location);   // Gets view position relative to the window
                        // Index 1 holds the y coordinate.
                        float viewTop = location[1] / densityScale;

                        // Crop view position to account for top and bottom of screen
                        float visibleTop = Math.max(0, viewTop);

                        //Remove BOTTOM_NAV_BAR_OFFSET from the screen height as the bottom nav is over lapping with the item being tracked.
                        float visibleBottom = Math.min(screenHeight-BOTTOM_NAV_BAR_OFFSET, viewTop + viewToTrack.getHeight() / densityScale);

                        // Calculate amount of view being shown
                        float visibleHeight = visibleBottom - visibleTop;

                        // Check if more than half the view height is shown
                        if (visibleHeight >= (viewToTrack.getHeight() / densityScale / 2) && (!ad.getHasViewBeenTracked())) {
                            // The listener is removed and the flag set, so each ad object sends
                            // its view event at most once.
                            scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                            OffersProvider.getInstance(new MintLoggingDelegateImpl()).trackBUPOffer(ad, eventName, ad.getTrackAdViewUrl(), TrackEvent.TYPE.view);
                            ad.setHasViewBeenTracked(true);
                        }
                    }

                }
            });
        }
    }
}
