package com.intuit.intuitappshelllib.webshell;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;

import java.util.Map;

/**
 * Receives the events the web shell sends over the bridge: ordinary events by name with their
 * data and the widget's context, and error events already turned into an AppShellError.
 */
public interface IShellEventDelegate {
    void handleShellEvent(String subType, Map<String, Object> eventInfo, Map<String, Object> extras);

    void handleShellError(AppShellError appShellError);
}
