/*
 * Reports a tracked view once it has stayed visible through a one-second window while this nested
 * scroll view scrolls. The scroll listener built by setupOnScrollChangeListener restarts a
 * CountDownTimer whenever TrackingViewUtil's visibility check passes. Each tick re-runs the check
 * and cancels the timer on a miss, and onFinish checks once more before calling the
 * OnViewVisibleListener. The listener from setupViewVisibleListener then unregisters the stored
 * scroll listener and records a view event for the fragment's offer through OffersProvider, unless
 * that offer was already viewed. Callers must register the returned scroll listener with the view
 * tree and pass the visibility listener to setOnViewVisibleListener themselves, because neither
 * setup method does either.
 */
package com.intuit.beyond;

import android.content.Context;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.intuit.beyond.util.TrackingViewUtil;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

public class VisibilityScrollView extends NestedScrollView {

    /**
     * Called from each timer's onFinish without a null check, so it must be set before a tracking
     * window completes.
     */
    private OnViewVisibleListener onViewVisibleListener;
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
    /**
     * At most one timer is pending, because each passing scroll check cancels the previous timer
     * before starting a new one.
     */
    private CountDownTimer timer;

    private Context context;

    public VisibilityScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public VisibilityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VisibilityScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setOnViewVisibleListener(OnViewVisibleListener onViewVisibleListener) {
        this.onViewVisibleListener = onViewVisibleListener;
    }

    public ViewTreeObserver.OnScrollChangedListener getOnScrollChangedListener() {
        return this.onScrollChangedListener;
    }

    public void setOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    /**
     * Builds and stores the scroll listener but does not add it to the view tree observer. When
     * viewToTrack is null it returns null and leaves the stored listener unchanged.
     */
    public ViewTreeObserver.OnScrollChangedListener setupOnScrollChangeListener(final View viewToTrack) {

        if (viewToTrack == null) {
            return null;
        }
        final View parentView = this;

        onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            public void onScrollChanged() {

                if (TrackingViewUtil.shouldTrackViewedImpression(context, viewToTrack, parentView,
                        50, true)) {

                    // Cancelling first means that scrolling while the view is visible keeps
                    // pushing the window forward. The view is reported only after a full second
                    // with no restart and no failed tick.
                    if (timer != null) {
                        timer.cancel();
                    }

                    // The view has to stay visible for a full second before it counts as viewed
                    timer = setupOnTimerListener(viewToTrack, parentView, 1000);

                    if (timer != null) {
                        timer.start();
                    }
                }
            }
        };

        return onScrollChangedListener;
    }

    private CountDownTimer setupOnTimerListener(final View viewToTrack, final View parentView,
                                                long duration) {

        if (viewToTrack == null || duration <= 0) {
            return null;
        }
        // The tick interval is a tenth of the duration, so the 1000 ms window is rechecked about
        // every 100 ms.
        return new CountDownTimer(duration, duration / 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!TrackingViewUtil.shouldTrackViewedImpression(context, viewToTrack,
                        parentView, 50, true)) {
                    // A cancelled timer never reaches onFinish, so one failed tick ends this
                    // window until a later scroll starts another.
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Checked once more at the end, because visibility can change between the last
                // tick and the finish.
                if (TrackingViewUtil.shouldTrackViewedImpression(context, viewToTrack,
                        parentView, 50, true)) {
                    onViewVisibleListener.onViewVisible(viewToTrack);
                }
            }
        };
    }

    /**
     * Returns a listener for one fragment, or reports a setup error and returns null when the
     * fragment is null. The listener acts only on the fragment's own root view, and only when the
     * fragment's runtime class equals fragmentType exactly, so subclasses of that type are
     * ignored.
     */
    public OnViewVisibleListener setupViewVisibleListener(final Fragment fragment,
                                                          final Class<? extends BaseOfferFragment> fragmentType) {

        if (fragment == null) {
            trackSetupError(fragmentType);
            return null;
        }
        // The observer is captured at setup; the isAlive check below keeps it from being used
        // after the view tree has replaced it.
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        return new OnViewVisibleListener() {
            @Override
            public void onViewVisible(View view) {

                if (fragment.getClass() == fragmentType) {

                    final BaseOfferFragment offerFragment = (BaseOfferFragment) fragment;
                    if (view == offerFragment.getRootView()) {
                        final BUPOffer offer = offerFragment.getOffer();
                        // Scroll tracking is removed before the offer checks, so it stops even
                        // when the offer is null or was already viewed.
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnScrollChangedListener(
                                    getOnScrollChangedListener());
                        }
                        if (offer == null || OffersProvider.getInstance().hasOfferBeenViewed(offer)) {
                            return;
                        }
                        // The index is written into the offer's ad-view map before trackBUPOffer
                        // runs, so the map holds the fragment's position at that point.
                        if (offer.getTrackAdViewData() != null) {
                            offer.getTrackAdViewData().put("index",
                                    Integer.toString(offerFragment.getIndex()));
                        }
                        OffersProvider.getInstance().trackBUPOffer(offer, TrackEvent.TYPE.view);
                        offer.setHasViewBeenTracked(true);
                    }
                }
            }
        };
    }

    /**
     * fragmentType must be non-null here, since its canonical name is read unconditionally.
     */
    public void trackSetupError(Class<? extends BaseOfferFragment> fragmentType) {

        Event event = new Event("visibility_scroll_view_setup_error");
        event.addProp("fragmentType", fragmentType.getCanonicalName());
        Reporter.getInstance(context).reportEvent(event);
    }
}
