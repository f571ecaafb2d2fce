// Stand-in for com.kochava.base.Tracker (Kochava attribution SDK, not served by any registry): keeps the
// configuration and the sent events in memory (logged at the configured level); nothing is sent anywhere.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public final class Tracker {
    private static final String TAG = "Kochava";
    private static Configuration sConfiguration;
    private static int sEventCount;

    private Tracker() {
    }

    public static synchronized void configure(Configuration configuration) {
        sConfiguration = configuration;
    }

    public static synchronized void sendEvent(String eventName, String eventData) {
        if (sConfiguration == null) {
            Log.w(TAG, "event " + eventName + " before configure: dropped");
            return;
        }
        sEventCount++;
        if (sConfiguration.logLevel >= 3) {
            Log.i(TAG, "event " + sEventCount + " for " + sConfiguration.appGuid + ": " + eventName + " " + eventData);
        }
    }

    public static class Configuration {
        private final Context context;
        private String appGuid;
        private int logLevel;

        public Configuration(Context context) {
            this.context = context.getApplicationContext();
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }
}
