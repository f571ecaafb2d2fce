/*
 * Collects offer tracking events into a batch and sends it through BUPTrackingService. A send
 * happens when the batch reaches a flag-controlled size or after a flag-controlled delay.
 * trackEvent appends events and schedules at most one delayed flush at a time through the
 * _flushPending flag. flush swaps in an empty batch before sending, so events tracked during the
 * request go into the next batch. A click on an offer not yet viewed records a view event for it
 * first.
 */
package com.intuit.beyond;

import android.content.Context;

import com.intuit.beyond.service.BUPTrackingService;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;

public class BatchManager {

    private static final String LOG_TAG = "BatchManager";

    private static BatchManager instance;
    /**
     * True while a delayed flush is scheduled, so further calls add to the batch without
     * scheduling another.
     */
    private boolean _flushPending = false;
    private TrackEvents trackEvents;
    private Context context;

    private BatchManager(Context context) {
        this.context = context;
    }

    /**
     * Stores the application context rather than the one passed. When every call so far passed
     * null, nothing is created and null is returned.
     */
    public static BatchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BatchManager.class) {
                if (instance == null && context != null) {
                    instance = new BatchManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void trackEvent(TrackEvent.TYPE eventType, BUPOffer offer) {
        trackEvent(eventType, false, offer);
    }

    public void trackEvent(TrackEvent.TYPE eventType, boolean force, BUPOffer offer) {
        if (trackEvents == null) {
            trackEvents = new TrackEvents();
        }
        // Sends the full batch before adding. With the default limit of 60, the 61st event flushes
        // the first 60 and then starts a new batch.
        if (trackEvents.getTrackEvents().size() >= getBatchManagerQueueSize()) {
            flush();
        }
        // The recursive call adds a view event ahead of the click, so the batch holds view before
        // click for that offer.
        if (eventType == TrackEvent.TYPE.click && offer != null && !OffersProvider.getInstance().hasOfferBeenViewed(offer)) {
            OffersProvider.getInstance().markOfferAsViewed(offer);
            offer.setHasViewBeenTracked(true);
            trackEvent(TrackEvent.TYPE.view, offer);
        }
        createTrackEvents(eventType, offer);
        // With force set, no timer is scheduled and the event waits in the batch for the next
        // size-triggered or timed flush.
        if (!force && !_flushPending) {
            Log.d(LOG_TAG, "onReport _flushPending = " + _flushPending);
            flushAfterDuration();
        }
    }


    private void createTrackEvents(TrackEvent.TYPE eventType, BUPOffer offer) {
        TrackEvent trackEvent = new TrackEvent(eventType);
        trackEvent.setType(eventType);
        addTrackDataToEvent(trackEvent, eventType, offer);
        trackEvents.getTrackEvents().add(trackEvent);
    }

    /**
     * Copies into the event the offer's tracking map for that type. A null offer leaves the
     * event's empty default map.
     */
    private TrackEvent addTrackDataToEvent(TrackEvent trackEvent, TrackEvent.TYPE eventType, BUPOffer offer) {
        if (offer != null) {
            switch (eventType) {
                case load:
                    trackEvent.setTrackData(offer.getTrackAdLoadData());
                    break;
                case view:
                    trackEvent.setTrackData(offer.getTrackAdViewData());
                    break;
                case click:
                    trackEvent.setTrackData(offer.getTrackAdClickData());
                    break;
                case dismissed:
                    trackEvent.setTrackData(offer.getTrackAdDismissData());
                    break;
            }
        }
        return trackEvent;
    }

    public void flush() {
        if (trackEvents != null && !trackEvents.getTrackEvents().isEmpty()) {
            // Events tracked while the request is in flight land in the new batch. On failure the
            // swapped-out events are only logged, not queued again.
            final TrackEvents tempTrackEvents = trackEvents;
            trackEvents = new TrackEvents();
            BUPTrackingService.getInstance(context).trackOffer(tempTrackEvents, new ServiceCaller<TrackEvents>() {

                @Override
                public void success(TrackEvents responseObject) {
                    Log.d(LOG_TAG, "Report sent successful");
                }

                @Override
                public void failure(Exception exception) {
                    Log.e(LOG_TAG, "Report failed to be sent. Error message:" + exception.getMessage());
                }
            });
        }
    }

    private void flushAfterDuration() {
        int duration = getBatchManagerFlushDuration();
        // Set before posting so that calls arriving during the delay do not post a second
        // runnable.
        _flushPending = true;
        ConcurrencyUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                _flushPending = false;
                flush();
            }
        }, duration * 1000L);
    }

    private int getBatchManagerQueueSize() {
        // Read from the feature-flag client on every call, with 60 used when the client gives no
        // value. The stored context must implement ApplicationContext for the cast to succeed.
        return ((ApplicationContext) context).getLDclient().intVariation("bup-batch-manager-queue-threshold-limit", 60);
    }

    private int getBatchManagerFlushDuration() {
        // Seconds to wait before a scheduled flush, with the same fallback of 60.
        return ((ApplicationContext) context).getLDclient().intVariation("bup-batch-manager-flush-duration", 60);
    }
}
