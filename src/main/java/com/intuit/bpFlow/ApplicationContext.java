/*
 * Gives any code that holds this interface access to the app's LaunchDarkly LDClient.
 */
package com.intuit.bpFlow;

import com.launchdarkly.sdk.android.LDClient;

public interface ApplicationContext {
    LDClient getLDClient();
}
