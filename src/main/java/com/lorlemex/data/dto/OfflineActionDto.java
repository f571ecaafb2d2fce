package com.lorlemex.data.dto;

import java.util.Map;

/**
 * A request made while offline, kept as JSON in the offline_actions table (keyed by its timestamp)
 * and replayed by OfflineActionLog once the app is online again.
 */
public class OfflineActionDto {

    private long timeStamp;
    private String url;
    private Map<String, String> parameters;

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getURL() {
        return url;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
