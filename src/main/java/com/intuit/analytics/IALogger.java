/*
 * Static helpers that write the library's messages to the Android log at info, debug or error
 * level.
 */
package com.intuit.analytics;

import android.util.Log;

/**
 * Log output of the analytics library, under one tag.
 */
public class IALogger {

    private static final String TAG = "IntuitAnalytics";

    public static void logInfo(String message) {
        // String.valueOf writes a null message as the text "null".
        Log.i(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
