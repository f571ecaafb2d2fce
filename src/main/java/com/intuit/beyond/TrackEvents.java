/*
 * Serializable batch of track events that BatchManager fills and hands to the tracking service.
 */
package com.intuit.beyond;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrackEvents implements Serializable {

    List<TrackEvent> trackEvents = new ArrayList<>();

    public List<TrackEvent> getTrackEvents() {
        return trackEvents;
    }
}
