/*
 * Declares the tracking sink: it takes feature-flag and general tracking data, lists of events and
 * experienced-experiment records, and offers flush and stopUpdates.
 */
package com.intuit.identity.exptplatform.sdk.client;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;
import com.intuit.identity.exptplatform.sdk.tracking.Event;

import java.util.List;

public interface TrackingService {

    /**
     * 819200 equals 800 × 1024.
     */
    int DEFAULT_MAX_CONTENT_LENGTH = 819200;//800KB

    void trackFeatureFlag(TrackingData trackingData);

    void track(TrackingData trackingData);
    
    void trackEvents(List<Event> events);

    /**
     * An experienced experiment is identified by an EntityID, a treatment ID given as an int, and
     * a context ID given as a long.
     */
    void trackExperiencedExperiment(EntityID entityID, int treatmentID, long contextId);

    void stopUpdates();
    void flush();

}
