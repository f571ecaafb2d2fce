// Stand-in for com.launchdarkly.android.LDClient (LaunchDarkly feature-flag SDK, not served at a fitting version): the same
// evaluation as the newer SDK's stand-in, com.launchdarkly.sdk.android.LDClient (the flags of the local flag data file
// named by the setting "launchdarkly.flagsFile"; otherwise the caller's fallback).
package com.launchdarkly.android;

public class LDClient {
    private static final LDClient sInstance = new LDClient();

    private LDClient() {
    }

    public static LDClient get() {
        return sInstance;
    }

    public int intVariation(String flagKey, int fallback) {
        return com.launchdarkly.sdk.android.LDClient.get().intVariation(flagKey, fallback);
    }

    public String stringVariation(String flagKey, String fallback) {
        return com.launchdarkly.sdk.android.LDClient.get().stringVariation(flagKey, fallback);
    }
}
