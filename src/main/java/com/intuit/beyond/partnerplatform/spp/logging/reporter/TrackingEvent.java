/*
 * Holds one analytics event: its name, an ordered map of properties and a boolean flag that tells
 * reporters whether to send it to one particular analytics destination.
 */
package com.intuit.beyond.partnerplatform.spp.logging.reporter;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackingEvent {
    private String _event;
    /**
     * LinkedHashMap keeps properties in insertion order.
     */
    private Map<String, Object> properties = new LinkedHashMap<>();

    private boolean shouldReportToIntuitAnalytics;

    public TrackingEvent(String event) {
        setEvent(event);
    }

    public String getEvent() {
        return _event;
    }

    public void setEvent(String name) {
        this._event = name;
    }

    public TrackingEvent addProp(String key, Object value) {
        // Empty or null keys and null values are dropped without error, and a repeated key
        // overwrites the earlier value; returns this for chaining.
        if (TextUtils.isEmpty(key) || value == null) {
            return this;
        }

        this.properties.put(key, value);
        return this;
    }

    public Map<String, Object> getProps() {
        return properties;
    }

    public TrackingEvent setProperties(Map<String, Object> props) {
        // A null map is ignored; a non-null map replaces the current one by reference, so later
        // addProp calls write into the caller's map.
        if (props != null) {
            this.properties = props;
        }
        return this;
    }

    public boolean shouldReportToIntuitAnalytics() {
        return shouldReportToIntuitAnalytics;
    }

    public void setShouldReportToIntuitAnalytics(boolean shouldReportToAnalytics) {
        shouldReportToIntuitAnalytics = shouldReportToAnalytics;
    }
}
