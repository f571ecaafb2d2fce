package com.intuit.analytics;

/**
 * Where the clickstream ("trinity") integration sends its batches: https://host + basepath.
 */
public class IAIntuitIntegrationConfigV2 {

    private final String host;
    private final String basepath;

    public IAIntuitIntegrationConfigV2(String host, String basepath) {
        this.host = host;
        this.basepath = basepath;
    }

    public String getHost() {
        return host;
    }

    public String getBasepath() {
        return basepath;
    }
}
