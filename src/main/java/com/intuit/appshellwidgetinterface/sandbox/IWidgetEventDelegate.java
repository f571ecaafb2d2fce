package com.intuit.appshellwidgetinterface.sandbox;

import java.util.Map;

/**
 * Receives the named events that widgets raise for their host.
 */
public interface IWidgetEventDelegate extends IDelegate {

    void handleEvent(String eventName, Map<String, Object> eventData, Map<String, Object> context);
}
