/*
 * A RecyclerView that reports when an offer row has stayed visible for one second. On each scroll
 * it checks children of the configured view holder class whose offer has no view recorded yet. It
 * starts a one-second CountDownTimer for the first child that passes TrackingViewUtil's visibility
 * check with threshold 50, cancelling any earlier timer. The timer cancels itself when the child
 * fails the check on a tick. When it finishes, it calls the listener, which
 * setupViewVisibleListener builds to track a view event carrying the row index. Nothing is tracked
 * until setActive(true) is called and a holder type is set.
 */
package com.intuit.beyond;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.intuit.beyond.util.TrackingViewUtil;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

public class VisibilityRecyclerView extends RecyclerView {


    /**
     * onFinish calls this without a null check, so it must be set before any timer can finish.
     */
    private OnViewVisibleListener onViewVisibleListener;
    /**
     * Only the latest timer is kept; a new candidate cancels the previous one.
     */
    private CountDownTimer timer;
    /**
     * Starts false, so scrolling tracks nothing until setActive(true).
     */
    private boolean isActive = false;
    private Context context;
    /**
     * Compared by exact class, so subclasses of the configured holder type are not tracked.
     */
    private Class<? extends OfferViewHolder> viewHolderType;

    public VisibilityRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public VisibilityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VisibilityRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setOnViewVisibleListener(OnViewVisibleListener onViewVisibleListenerParam) {
        onViewVisibleListener = onViewVisibleListenerParam;
    }

    public void setViewHolderType(Class<? extends OfferViewHolder> viewHolderTypeParam) {
        viewHolderType = viewHolderTypeParam;
    }

    public void setActive(boolean isActiveParam) {
        isActive = isActiveParam;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (viewHolderType == null || !isActive) { // short circuit if there's no configuration or we're no longer active
            return;
        }
        for (int index = 0; index < getChildCount(); index++) {
            View recyclerViewChild = getChildAt(index);
            // The == test matches only this exact class, never a subclass.
            if (getChildViewHolder(recyclerViewChild) != null && getChildViewHolder(recyclerViewChild).getClass() == viewHolderType) {
                OfferViewHolder offerViewHolder = (OfferViewHolder) getChildViewHolder(recyclerViewChild);
                // A row whose offer already has a view recorded never starts a timer.
                if (OffersProvider.getInstance().hasOfferBeenViewed(offerViewHolder.getOffer())) {
                    // we skip this child as we've already tracked this offer
                    continue;
                }
                // Only the first child in layout order that passes the check gets a timer during
                // this callback.
                if (TrackingViewUtil.shouldTrackViewedImpression(context, recyclerViewChild, this, 50, true)) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    final View recyclerViewChildFinal = recyclerViewChild;
                    // A 1000 ms threshold gives a tick every 100 ms.
                    timer = setupOnTimerListener(recyclerViewChildFinal, this, 1000L);

                    if (timer != null) {
                        timer.start();
                    }
                    // we terminate scrollView method as we're awaiting onScrolled to trigger again
                    // once the timer above finishes
                    return;
                }
            }
        }
    }

    /**
     * Returns null when the view or parent is null or the threshold is not positive, and the
     * caller checks for that before start. The tick interval is a tenth of the threshold.
     */
    private CountDownTimer setupOnTimerListener(final View viewToTrack, final View parentView, long viewTrackThresholdMillis) {
        if (viewToTrack != null && parentView != null && viewTrackThresholdMillis > 0) {
            return new CountDownTimer(viewTrackThresholdMillis, viewTrackThresholdMillis / 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The view must keep passing the check at every tick, or the timer is
                    // cancelled.
                    boolean shouldContinueToTrackViewImpression = TrackingViewUtil.shouldTrackViewedImpression(context, viewToTrack, parentView, 50, true);
                    if (!shouldContinueToTrackViewImpression) {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // Checked once more at the end, so a view that stopped passing after the last
                    // tick is not reported.
                    if (TrackingViewUtil.shouldTrackViewedImpression(context, viewToTrack, parentView, 50, true)) {
                        onViewVisibleListener.onViewVisible(viewToTrack);
                    }
                }
            };
        }
        return null;
    }

    /**
     * Sets the holder type that onScrolled filters on. The returned listener still has to be
     * passed to setOnViewVisibleListener.
     */
    public OnViewVisibleListener setupViewVisibleListener(final Class<? extends OfferViewHolder> viewHolderTypeParam) {
        setViewHolderType(viewHolderTypeParam);
        return new OnViewVisibleListener() {
            @Override
            public void onViewVisible(View viewTrackingCriteriaReached) {
                // A timer started while active may finish after setActive(false), so the listener
                // checks again.
                if (!isActive) { // short circuit if we're no longer active
                    return;
                }
                try {
                    // getChildViewHolder throws IllegalArgumentException when the view is not a
                    // direct child of this RecyclerView; that case is reported as a setup error.
                    RecyclerView.ViewHolder childViewHolder = getChildViewHolder(viewTrackingCriteriaReached);
                    if (childViewHolder != null && childViewHolder.getClass() == viewHolderTypeParam) {
                        OfferViewHolder offerViewHolder = (OfferViewHolder) childViewHolder;
                        BUPOffer offer = offerViewHolder.getOffer();
                        // Checked again because the offer may have been marked viewed, for example
                        // by a click, while the timer ran.
                        if (offer != null && !OffersProvider.getInstance().hasOfferBeenViewed(offer)) {
                            if (offer.getTrackAdViewData() != null) {
                                // The index goes into the offer's own view-tracking map, which
                                // BatchManager attaches to the view event.
                                offer.getTrackAdViewData().put("index", Integer.toString(offerViewHolder.getIndex()));
                            }
                            // trackBUPOffer also marks the offer as viewed, so later scrolls skip
                            // this row.
                            OffersProvider.getInstance().trackBUPOffer(offer, TrackEvent.TYPE.view);
                            offer.setHasViewBeenTracked(true);
                        }
                    }
                } catch (IllegalArgumentException exception) {
                    trackSetupError(viewHolderTypeParam, exception.getMessage());
                }
            }
        };
    }

    /**
     * Sends the holder class's canonical name and the exception message as one event through
     * Reporter.
     */
    public void trackSetupError(Class<? extends OfferViewHolder> viewHolderTypeParam, String message) {
        Event event = new Event("visibility_recycler_view_setup_error");
        event.addProp("viewHolderType", viewHolderTypeParam.getCanonicalName());
        event.addProp("exceptionMessage", message);
        Reporter.getInstance(context).reportEvent(event);
    }
}
