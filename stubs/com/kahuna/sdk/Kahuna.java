// Stand-in for com.kahuna.sdk.Kahuna (Kahuna engagement SDK, not served by any registry): counts the
// tracked events in memory; nothing is sent anywhere.
package com.kahuna.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Kahuna {
    private static final Kahuna sInstance = new Kahuna();
    private final Map<String, Integer> mEventCounts = Collections.synchronizedMap(new HashMap<>());

    private Kahuna() {
    }

    public static Kahuna getInstance() {
        return sInstance;
    }

    public void trackEvent(String event) {
        mEventCounts.merge(event, 1, Integer::sum);
    }
}
