package com.intuit.intuitappshelllib.eventBase;

import com.intuit.appshellwidgetinterface.sandbox.AbstractAnalyticsDelegate;
import com.intuit.intuitappshelllib.Analytics.AnalyticsFilterManager;
import com.intuit.intuitappshelllib.AppShell;
import com.intuit.intuitappshelllib.Logger;

import java.util.Map;

/**
 * The default Analytics Delegate
 */
public class DefaultAnalyticsDelegate extends AbstractAnalyticsDelegate {

    private static final String TAG = "DefaultAnalyticsDelegate";

    /**
     * Delegate method for tracking events. This method forwards apps events to
     * the analytics filter manager to process by filters.
     *
     * @param eventName the name of the event.
     * @param eventParams event parameters.
     * @param eventContext event context.
     */
    @Override
    public void trackEvent(String eventName, Map<String, Object> eventParams, Map<String, Object> eventContext) {

        // Filters run only when the shell has a filter manager; without one the event is just
        // debug-logged below.
        AnalyticsFilterManager analyticsFilterManager = AppShell.getInstance().getAnalyticsFilterManager();

        if (analyticsFilterManager != null)
            analyticsFilterManager.applyFilters(eventName, eventParams,
                    eventContext);

        // Parameters are appended to the log line only when there are any.
        if (eventParams != null && !eventParams.isEmpty())
            Logger.logDebug(TAG, eventName + eventParams.toString());
        else
            Logger.logDebug(TAG, eventName);
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> eventParams) {
        // A missing context is passed on as null.
        trackEvent(eventName, eventParams, null);
    }

    @Override
    public void trackEvent(String eventName) {
        // Both maps are null for this overload.
        trackEvent(eventName, null);
    }
}
