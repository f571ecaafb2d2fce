/*
 * Tracks at most one timed interaction at a time in static fields. startInteraction claims the
 * slot for a category and endInteraction releases it for the same category. A claim at least
 * TRACKING_TIMEOUT old can be taken over by the next start.
 */
package com.nordeLio;

public class MintLatencyTracker
{
    public static final String CAT_REFRESH = "Refresh";
    public static final String CAT_LOGIN = "Login";
    public static final String CAT_DELETE_TXN = "Delete transaction";
    public static final String CAT_CREATE_TXN = "Create transaction";
    public static final String CAT_ADD_FI = "Add FI";
    public static final String CAT_UPDATE_CAT = "Update category";
    public static final String CAT_RELAUNCH = "Relaunch";
    public static final String ADD_A_BILLER_MANUAL = "AddABillerManual";
    public static final double CUSTOM_METRIC_VALUE = 1.0;
    /**
     * 60000 ms, one minute.
     */
    public static final long TRACKING_TIMEOUT = 60000;

    private static String currentCode;
    private static String currentCategory;
    private static long currentStartTime;

    public static String startInteraction(String cat)
    {
        final long now = System.currentTimeMillis();
        // Trace: "Login" starts at t=0. "Refresh" at t=30000 gets null and Login stays; at t=61000
        // the check fails and Refresh takes over.
        if (currentCategory != null && (now - currentStartTime) < TRACKING_TIMEOUT) {
            return null;
        }
        currentCategory = cat;
        currentStartTime = now;
        String oldCode = currentCode;
        return oldCode;
    }

    public static void endInteraction(String cat)
    {
        // Only the tracked category is cleared, compared by value.
        if (currentCategory != null && currentCategory.equals(cat)) {
            String code = currentCode;
            currentCode = null;
            currentCategory = null;
            // Reset so the next start finds the slot free, whatever time has passed.
            currentStartTime = 0;
        }
    }

    public static void recordMetric(String cat, String code)
    {
        // Uses CUSTOM_METRIC_VALUE, 1.0, as the value.
        recordMetric(cat, code, CUSTOM_METRIC_VALUE);
    }

    public static void recordMetric(String category, String code, double val)
    {
    }
}
