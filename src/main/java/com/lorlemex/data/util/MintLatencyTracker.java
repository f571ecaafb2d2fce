package com.lorlemex.data.util;

import com.newrelic.agent.android.NewRelic;

/**
 * Using New Relic's limited interaction tracking API to track generic activities.
 */
public class MintLatencyTracker {
    /**
     * Static state that tracks one interaction at a time. These fields are read and written
     * without NEW_RELIC_LOCK.
     */
    private static String currentCategory;      //!< interaction in progress
    private static long currentStartTime;       //!< time the interaction was started
    private static String currentCode;          //!< New Relic code of the interaction

    /** Use this to synchronize when making NewRelic calls at the same time. */
    private static final Object NEW_RELIC_LOCK = new Object();

    /**
     * Start a new interaction and return its code.  To end, call endInteraction(interactionName).
     *
     * Consider a 1 minute interlude if no interaction started before, to prevent looping callers.
     */
    public static String startInteraction (String interactionName) {
        String code = null;
        long now = System.currentTimeMillis();
        // A new interaction starts only if none is active or the active one is at least 60 s old.
        // Otherwise null is returned and the earlier one stays current. For example, starts at 0 s
        // and 30 s leave the first one running.
        if (currentCategory == null || (now - currentStartTime) >= 60*1000) {
            // set the name of the default interaction, so it is less likely to be cut off
            NewRelic.setInteractionName(interactionName);   // global entity to start with
            code = NewRelic.startInteraction(interactionName);
            currentCategory = interactionName;
            currentStartTime = now;
            currentCode = code;
        }
        return code;
    }

    /**
     * End an interaction previously started.  Might have been cut off.
     */
    public static void endInteraction (String interactionName) {
        if (currentCategory != null && currentCategory.equals(interactionName)) {
            if (currentCode != null) {
                NewRelic.endInteraction(currentCode);
            }
            currentCode = null; currentCategory = null; currentStartTime = 0;
        }
    }

    /**
     * Apply a count to the metric.
     */
    public static void recordMetric(String metricName, String category) {
        // The float 1.0f widens to the double 1.0.
        recordMetric(metricName, category, 1.0f);
    }

    
    /**
     * Apply a metric with a value.
     */
    public static void recordMetric(String metricName, String category, double value) {
        // Metric calls are serialised on one lock. The interaction calls above do not take it.
        synchronized(NEW_RELIC_LOCK) {
            NewRelic.recordMetric(metricName, category, value);
        }
    }

}
