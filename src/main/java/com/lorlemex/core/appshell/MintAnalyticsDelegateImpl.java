package com.lorlemex.core.appshell;

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate;
import com.lorlemex.data.fdp.FDPAnalyticsHandler;
import com.lorlemex.data.util.App;
import com.nordeLio.ApplicationContext;

import java.util.Map;

/**
 * MintAnalyticsDelegateImpl - the implementation of the AppShell Widget AnalyticsDelegate
 *
 * Analytics events are passed from the Widget to the Host app
 */
public class MintAnalyticsDelegateImpl implements IAnalyticsDelegate {

    /**
     *  Track an event
     * @param eventKey The event key
     * @param eventData The event dataset
     * @param options The tracking options
     */
    @Override
    public void trackEvent(String eventKey, Map<String, Object> eventData, Map<String, Object> options) {
        ((ApplicationContext) App.getInstance()).getIntuitAnalytics().trackEvent(eventKey, eventData);
        // Each event goes to two sinks, the app analytics tracker first and then the FDP handler.
        // The options map is passed to neither.
        FDPAnalyticsHandler.Companion.handleAnalyticsEvent(eventKey, eventData);
    }
}
