/*
 * Outbound side of tracking: assignment data, events and experienced experiments are handed in,
 * with flush to push what is pending and stopUpdates to end delivery.
 */
package com.intuit.identity.exptplatform.android.client;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;
import com.intuit.identity.exptplatform.sdk.tracking.Event;

import java.util.List;

/**
 * Sends assignment tracking data and events to the tracking service.
 */
public interface TrackingService {

    void track(TrackingData trackingData);

    void trackEvents(List<Event> events);

    void trackExperiencedExperiment(EntityID entityID, int experimentId, long timestamp);

    /**
     * Sends whatever tracking data is still pending.
     */
    void flush();

    void stopUpdates();
}
