package com.intuit.analytics;

/**
 * The analytics client's settings as the app fills them in: the clickstream host and topic, and the
 * application fields that every payload carries.
 */
public class IAConfiguration {

    public String intuitIntegrationHostname;
    public String intuitIntegrationTopic;
    public String appId;
    public String offeringId;
    public String appName;
    public String appVersion;
    public String uniqueId;
    public String deviceId;
    public boolean debug;
}
