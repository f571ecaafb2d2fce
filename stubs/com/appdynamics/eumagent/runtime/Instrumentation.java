// Stand-in for com.appdynamics.eumagent.runtime.Instrumentation (AppDynamics agent, not served by any
// registry): keeps the configuration, user data and timers in memory; nothing is sent anywhere.
package com.appdynamics.eumagent.runtime;

import android.os.SystemClock;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Instrumentation {
    private static AgentConfiguration sConfiguration;
    private static final Map<String, String> sUserData = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, Long> sTimerStarts = Collections.synchronizedMap(new HashMap<>());

    private Instrumentation() {
    }

    public static void start(AgentConfiguration configuration) {
        sConfiguration = configuration;
    }

    public static boolean isStarted() {
        return sConfiguration != null;
    }

    public static void setUserData(String key, String value) {
        if (value == null) {
            sUserData.remove(key);
        } else {
            sUserData.put(key, value);
        }
    }

    public static void startTimer(String name) {
        sTimerStarts.put(name, SystemClock.elapsedRealtime());
    }

    /** Stops the named timer; returns its duration in milliseconds, or -1 if it was not started. */
    public static long stopTimer(String name) {
        Long start = sTimerStarts.remove(name);
        return start == null ? -1 : SystemClock.elapsedRealtime() - start;
    }
}
