/*
 * Measures the time between successive pings of each name, keeping the last ping time in
 * milliseconds in one static map shared by all callers.
 */
package com.lorlemex.core.util;

import java.util.HashMap;

public class MintLatencyTracker {
    private static HashMap<String, Long> interactionNames = new HashMap<String, Long>();

    // Returns the seconds elapsed since the previous ping for this name, or 0 on the first ping.
    public static double ping(String name) {
        double diffD;
        Long lastPinged;
        long diff;
        long lastPingedTime;
        long currentTime = System.currentTimeMillis();
        lastPinged = interactionNames.get(name);
        if (lastPinged == null) {
            diffD = 0;
        } else {
            lastPingedTime = lastPinged;
            diff = currentTime - lastPingedTime;
            // Dividing by 1000.0 keeps fractions: pings at 1000 and 3500 ms give 2.5 seconds.
            diffD = diff / 1000.0;
        }
        // Stored even on the first ping, so the next ping measures from here.
        interactionNames.put(name, currentTime);
        return diffD;
    }

    public static void recordNRMetric(String name, String category, double value) {
    }
}
