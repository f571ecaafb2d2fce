/*
 * Holds one tracking record for an offer: its type, the offer's tracking map for that type, and a
 * timestamp. BatchManager creates these and collects them into TrackEvents for sending.
 */
package com.intuit.beyond;

import java.sql.Timestamp;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrackEvent {

    public enum TYPE {
        load("load"),
        view("view"),
        click("click"),
        dismissed("dismissed");

        public String type;

        TYPE(String type) {
            this.type = type;
        }
    }

    TYPE type;
    /**
     * Stays empty when the event has no offer, since BatchManager then never replaces it.
     */
    Map<String, String> trackData = new ConcurrentHashMap<>();
    /**
     * Epoch milliseconds taken when the event is constructed, not when it is sent.
     */
    Long timestamp = new Timestamp(System.currentTimeMillis()).getTime();

    public TrackEvent(TYPE type) {
        this.type = type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public void setTrackData(Map<String, String> trackData) {
        this.trackData = trackData;
    }
}
