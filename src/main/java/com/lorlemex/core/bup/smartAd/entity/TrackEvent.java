/*
 * One tracking event: its type, a string map of data, and the creation time in epoch milliseconds.
 */
package com.lorlemex.core.bup.smartAd.entity;

import java.sql.Timestamp;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrackEvent {
    public enum TYPE{
        /**
         * Each constant's type string equals its own name.
         */
        load("load"), view("view"), click("click"), dismissed("dismissed");
        public String type;
        TYPE(String type){
            this.type = type;
        }
    };

    TYPE type;

    Map<String,String> trackData = new ConcurrentHashMap<>();

    /**
     * Set when the object is built; the Timestamp wrapper returns the same millisecond value.
     */
    Long timestamp = new Timestamp(System.currentTimeMillis()).getTime();

    public TrackEvent(TYPE type){
        this.type = type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }
    public void setTrackData(Map<String, String> trackData) {
        this.trackData = trackData;
    }
}
