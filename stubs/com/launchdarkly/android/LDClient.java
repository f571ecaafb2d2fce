// Stand-in for com.launchdarkly.android.LDClient (LaunchDarkly feature-flag SDK, not served at a fitting version): no flag
// service is reached, so, as the SDK does while offline, every flag answers the caller's fallback value.
package com.launchdarkly.android;

public class LDClient {
    private static final LDClient sInstance = new LDClient();

    private LDClient() {
    }

    public static LDClient get() {
        return sInstance;
    }

    public int intVariation(String flagKey, int fallback) {
        return fallback;
    }

    public String stringVariation(String flagKey, String fallback) {
        return fallback;
    }
}
