/*
 * Event batch sent as one body by BUPTrackingService.trackOffer; getTrackEvents returns the live
 * list.
 */
package com.lorlemex.core.bup.smartAd.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrackEvents implements Serializable {
    List<TrackEvent> trackEvents = new ArrayList<>();

    public List<TrackEvent> getTrackEvents() {
        return trackEvents;
    }

}
