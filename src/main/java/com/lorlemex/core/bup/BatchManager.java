/*
 * Gathers offer tracking events into a pending batch and hands whole batches to the tracking
 * service. trackEvent appends one event to the batch. If the batch has reached the size threshold,
 * it sends that batch first. Unless the event is silent, it also schedules a delayed flush, and
 * the pending flag keeps that to one scheduled flush at a time. flush swaps in a fresh batch
 * before sending, so events tracked while a send is in progress join the next batch. A single
 * instance holds the application context, while the logger is static and replaced by any non-null
 * delegate passed to getInstance.
 */
package com.lorlemex.core.bup;

import android.content.Context;
import android.util.Log;

import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.core.bup.smartAd.entity.TrackEvent;
import com.lorlemex.core.bup.smartAd.entity.TrackEvents;
import com.lorlemex.core.bup.smartAd.service.BUPTrackingService;
import com.lorlemex.data.util.App;

public class BatchManager {
    /**
     * Shared by every caller and replaced on each getInstance call with a non-null delegate; may
     * still be null, so the send callbacks check it.
     */
    private static ILoggingDelegate logger;
    private static BatchManager INSTANCE;
    private static final String LOG_TAG = BatchManager.class.getSimpleName();
    /**
     * True from the moment a delayed flush is scheduled until its runnable starts, so events
     * tracked in between only join the batch.
     */
    private boolean _flushPending = false;
    private Context context;

    public BatchManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation using the application context; if the context is null on the first
     * call, no instance is made and null is returned. Once an instance exists, later context
     * arguments are ignored.
     */
    public static BatchManager getInstance(Context context, ILoggingDelegate loggingDelegate) {
        if (INSTANCE == null) {
            synchronized (BatchManager.class) {
                if (INSTANCE == null) {
                    if (context != null)
                        INSTANCE = new BatchManager(context.getApplicationContext());
                }
            }
        }
        if (loggingDelegate != null)
            logger = loggingDelegate;
        return INSTANCE;
    }

    /**
     * Current unsent batch, created on the first event and replaced by an empty one on each
     * non-empty flush.
     */
    TrackEvents trackEvents;

    public void trackEvent(TrackEvent.TYPE eventType, BUPOffer bupOffer) {
        trackEvent(eventType, false, bupOffer);
    }

    /**
     * Example with threshold 60: when 60 events are queued, the 61st first sends those 60 and then
     * starts the new batch. Silent events are queued without scheduling a flush and go out with
     * the next one.
     */
    public void trackEvent(TrackEvent.TYPE eventType, boolean silent, BUPOffer bupOffer) {
        if (trackEvents == null) {
            trackEvents = new TrackEvents();
        }

        // ensure we don't have too many queued up
        if (trackEvents.getTrackEvents().size() >= getBatchManagerQueueSize()) {
            flush();
        }

        // add data to instance
        createTrackEvents(eventType, bupOffer);

        if (!silent && !_flushPending) {
            Log.d(LOG_TAG, "onReport _flushPending = " + _flushPending);
            flushAfterDuration();
        }
    }

    private void createTrackEvents(TrackEvent.TYPE eventType, BUPOffer bupOffer) {
        TrackEvent trackEvent = new TrackEvent(eventType);
        trackEvent.setType(eventType);
        addTrackDataToEvent(trackEvent, eventType, bupOffer);
        trackEvents.getTrackEvents().add(trackEvent);
    }

    /**
     * Copies the offer's track data that matches the event type onto the event; with a null offer
     * or an unlisted type the event keeps no track data. Returns the same event object.
     */
    private TrackEvent addTrackDataToEvent(TrackEvent trackEvent, TrackEvent.TYPE eventType, BUPOffer bupOffer) {
        //Add TrackData to event
        if (bupOffer != null) {
            switch (eventType) {
                case load:
                    trackEvent.setTrackData(bupOffer.getTrackAdLoadData());
                    break;

                case view:
                    trackEvent.setTrackData(bupOffer.getTrackAdViewData());
                    break;

                case click:
                    trackEvent.setTrackData(bupOffer.getTrackAdClickData());
                    break;

                case dismissed:
                    trackEvent.setTrackData(bupOffer.getTrackAdDismissData());
                    break;

                default:
                    //Invalid event type
                    break;
            }
        }

        return trackEvent;
    }

    /**
     * Nothing is sent when the batch is absent or empty. On failure the events are only logged and
     * are not put back in the queue.
     */
    public void flush() {
        if (trackEvents != null && (!trackEvents.getTrackEvents().isEmpty())) {
            final TrackEvents events = trackEvents;
            trackEvents = new TrackEvents();
            BUPTrackingService.getInstance(context).trackOffer(events, new ServiceCaller<TrackEvents>() {
                @Override
                public void success(TrackEvents trackEvents) {
                    if(logger!=null) {
                        logger.log(LogLevelType.debug, LOG_TAG + "Report sent successful", null);
                    }
                }

                @Override
                public void failure(Exception e) {
                    if(logger!=null) {

                        logger.log(LogLevelType.error, LOG_TAG + "Report failed to be sent. Error message:" + e.getMessage(), null);
                    }
                }
            });

        }
    }

    /**
     * Example: a duration of 60 gives a delay of 60 * 1000 = 60000 ms. The flag is cleared before
     * flush runs, so the next non-silent event can schedule a new timer.
     */
    public void flushAfterDuration() {
        final int flushDelay = getBatchManagerFlushDuration();
        _flushPending = true;
        ConcurrencyUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                _flushPending = false;
                flush();
            }
        }, flushDelay * 1000L);
    }

    // get max queue event count, when this is reached an auto flush will occur
    public int getBatchManagerQueueSize() {
        // Reads an integer variation for this key, falling back to 60.
        return App.getDelegate().getLDClient().intVariation(
                "bup-batch-manager-queue-threshold-limit", 60);
    }

    // get duration in seconds before a flush will occur after an event has been tracked
    public static int getBatchManagerFlushDuration() {
        return App.getDelegate().getLDClient().intVariation(
                "bup-batch-manager-flush-duration", 60);
    }
}
