package com.intuit.appshellwidgetinterface.sandbox;

import java.util.List;
import java.util.Map;

/**
 * Receives the log messages of the shell and its widgets and forwards them to log destinations.
 */
public interface ILoggingDelegate extends IDelegate {

    void log(LogLevelType logLevel, String message, Map<String, Object> additionalInfo);

    void logMultipleThrowables(LogLevelType logLevel, List<Throwable> throwables, Map<String, Object> additionalInfo);

    /**
     * Sends any buffered messages now.
     */
    void flush();

    void registerAppDestinationAlias(String assetAlias);

    void unregisterAppDestinationAlias();

    void registerWidgetDestinationAlias(String widgetId, String assetAlias);

    void unregisterWidgetDestinationAlias(String widgetId);
}
