// Stand-in for com.newrelic.agent.android.NewRelic (New Relic agent, not served by any registry): keeps
// interactions and metrics in memory; nothing is sent anywhere.
package com.newrelic.agent.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NewRelic {
    private static final Map<String, Long> sInteractions = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, Double> sMetrics = Collections.synchronizedMap(new HashMap<>());
    private static String sInteractionName;

    private NewRelic() {
    }

    /** Starts an interaction and returns its id, which endInteraction takes. */
    public static String startInteraction(String actionName) {
        String id = actionName + "#" + System.nanoTime();
        sInteractions.put(id, System.currentTimeMillis());
        sInteractionName = actionName;
        return id;
    }

    public static void setInteractionName(String name) {
        sInteractionName = name;
    }

    public static void endInteraction(String id) {
        sInteractions.remove(id);
    }

    public static void recordMetric(String name, String category, double value) {
        sMetrics.merge(category + "/" + name, value, Double::sum);
    }
}
