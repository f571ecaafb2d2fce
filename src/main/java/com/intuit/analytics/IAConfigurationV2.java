/*
 * Holds the values given to its constructor, which ConfigurationV2.convertToV2 fills from an
 * IAConfiguration; no field changes after that, and each getter answers the stored field.
 */
package com.intuit.analytics;

import java.util.Map;

/**
 * The analytics settings in the second form: the application fields, and the integrations (the
 * services events go to) by name.
 */
public class IAConfigurationV2 {

    private final String appId;
    private final String offeringId;
    private final String appName;
    private final String appVersion;
    private final String deviceId;
    private final boolean debug;
    private final Map<String, Object> integrations;

    public IAConfigurationV2(String appId, String offeringId, String appName, String appVersion,
                             String deviceId, boolean debug, Map<String, Object> integrations) {
        this.appId = appId;
        this.offeringId = offeringId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.debug = debug;
        // The map is kept as passed, not copied, so later changes by the caller show through
        // getIntegrations; it may be null.
        this.integrations = integrations;
    }

    public String getAppId() {
        return appId;
    }

    public String getOfferingId() {
        return offeringId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * ConfigurationV2.getIntegrationAsObject treats a null map like a missing name and throws
     * IAException.
     */
    public Map<String, Object> getIntegrations() {
        return integrations;
    }
}
