package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.Analytics.StandardEvent;

import java.util.Map;

/**
 * Receives the analytics events of the shell and its widgets.
 */
public interface IAnalyticsDelegate extends IDelegate {

    void trackEvent(String eventName);

    void trackEvent(String eventName, Map<String, Object> eventData);

    void trackEvent(String eventName, Map<String, Object> eventData, Map<String, Object> context);

    void track(StandardEvent event, Map<String, Object> context);
}
