/*
 * Collects offer tracking events in memory and sends them as one batch through BUPTrackingService.
 * A single shared instance is obtained with getInstance, and callers queue events with trackEvent.
 * Each queued event carries the tracking data of its offer that matches the event type. The batch
 * is sent either when the queue reaches the configured size limit or when a delayed flush fires.
 * Only one delayed flush is scheduled at a time, guarded by the pending flag. Failed sends are
 * logged and reported as a service error event.
 */
package com.intuit.beyond.library.util;

import android.content.Context;
import android.util.Log;

import com.intuit.beyond.library.config.CaasService;
import com.intuit.beyond.library.objects.BUPOffer;
import com.intuit.beyond.library.objects.TrackEvent;
import com.intuit.beyond.library.objects.TrackEvents;
import com.intuit.beyond.library.service.BUPTrackingService;
import com.intuit.beyond.library.service.OffersProvider;
import com.intuit.beyond.library.tracking.Reporter;
import com.intuit.beyond.library.tracking.TrackingEvent;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.ServiceCaller;

public class BatchManager {
    private final static String LOG_TAG = BatchManager.class.getSimpleName();
    /**
     * Lazily created singleton, held with the application context so it does not keep an activity
     * alive.
     */
    private static BatchManager instance;
    private TrackEvents trackEvents;
    /**
     * True while a delayed flush is posted, so that later events do not schedule more flushes
     * before it runs.
     */
    private boolean _flushPending = false;
    private BUPTrackingService trackingService;
    private Context context;

    private BatchManager(Context context) {
        this.context=context;
    }

    /**
     * Returns null if no instance exists yet and the given context is null; once created, later
     * calls ignore their context argument.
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

    /**
     * Builds a new service on every call and overwrites the field, so each flush and each failure
     * report uses its own instance.
     */
    public BUPTrackingService getTrackingService(Context context) {
        trackingService = new BUPTrackingService(context);
        return trackingService;
    }


    public void trackEvent(TrackEvent.TYPE type, BUPOffer offer) {
        trackEvent(type, false, offer);
    }

    /**
     * The size check runs before the new event is added, so with the default limit of 60 the 61st
     * call sends the 60 queued events and then starts a fresh queue holding the new one.
     */
    public void trackEvent(TrackEvent.TYPE type, boolean skipScheduledFlush, BUPOffer offer) {
        if (trackEvents == null) {
            trackEvents = new TrackEvents();
        }

        // flush the queued events once the queue limit is reached

        if ((trackEvents.getTrackEvents().size() >= getBatchManagerQueueSize())) {
            flush();
        }


        // if the action is click, ensure that a 'view' has been
        // fired in the past for the offer. If the view has not
        // been fired in the past, fire this 'impression' and then
        // the click event.


        if (type == TrackEvent.TYPE.click
                && offer != null
                && !OffersProvider.getInstance().hasOfferBeenViewed(offer)) {
            // Marked before the view is requested through OffersProvider, so the view is queued
            // ahead of this click.
            offer.setHasViewBeenTracked(true);
            OffersProvider.getInstance().trackOffer(offer, TrackEvent.TYPE.view);
        }

        createTrackEvents(type, offer);

        // Passing skipScheduledFlush as true queues the event without starting the timer; it is
        // then sent by a later flush or when the size limit is hit.
        if (!skipScheduledFlush && !_flushPending) {
            Log.d(LOG_TAG, "onReport _flushPending = " + _flushPending);
            flushAfterDuration();
        }

    }


    private void createTrackEvents(TrackEvent.TYPE type, BUPOffer offer) {
        TrackEvent trackEvent = new TrackEvent(type);
        //track events
        trackEvent = addTrackDataToEvent(trackEvent, type, offer);

        trackEvents.getTrackEvents().add(trackEvent);
    }

    /**
     * Types other than load, view, click and dismissed, or a null offer, leave the event with no
     * track data.
     */
    private TrackEvent addTrackDataToEvent(TrackEvent trackEvent, TrackEvent.TYPE type, BUPOffer offer) {
        if (offer != null) {
            switch (type) {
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
                default:
                    break;
            }
        }
        return trackEvent;
    }

    /**
     * Swaps in an empty queue before the send starts, so events tracked while the request is in
     * flight go into the new batch. The sent batch is not put back on failure.
     */
    public void flush() {
        if (trackEvents != null && !trackEvents.getTrackEvents().isEmpty()) {
            TrackEvents trackEventsCopy = trackEvents;
            trackEvents = new TrackEvents();
            BUPTrackingService trackingService = getTrackingService(context);
            trackingService.trackOffer(trackEventsCopy, new ServiceCaller<TrackEvents>() {
                @Override
                public void success(TrackEvents result) {
                    Log.d(LOG_TAG, "Report sent successful");
                }

                @Override
                public void failure(Exception e) {
                    TrackingEvent event = new TrackingEvent("bup_service_error");
                    event.addProp("endpoint", getTrackingService(context).getUrl());
                    event.addProp("errorMessage", e.getMessage());
                    event.addProp("source", LOG_TAG);
                    Reporter.INSTANCE.reportEvent(context, event);
                    Log.e(LOG_TAG, "Report failed to be sent. Error message:" + e.getMessage());
                }
            });
        }
    }

    private void flushAfterDuration() {
        int duration = getBatchManagerFlushDuration();
        _flushPending = true;
        ConcurrencyUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                _flushPending = false;
                flush();
            }
        }, duration * 1000L);
    }

    /**
     * Falls back to 60 when the remote configuration has no queue limit.
     */
    private int getBatchManagerQueueSize() {
        if (CaasService.getConfig().getValues().getBatchManagerQueueLimit() != null) {
            return CaasService.getConfig().getValues().getBatchManagerQueueLimit();
        }
        return 60;
    }

    private int getBatchManagerFlushDuration(){
        if (CaasService.getConfig().getValues().getBatchManagerFlushDuration() != null) {
            return CaasService.getConfig().getValues().getBatchManagerFlushDuration();
        }
        return 60;
    }
}
