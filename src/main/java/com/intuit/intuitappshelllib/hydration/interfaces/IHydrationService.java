package com.intuit.intuitappshelllib.hydration.interfaces;

import com.intuit.intuitappshelllib.hydration.HydrationConfig;

import java.util.Map;

/**
 * Hydrates web sessions with the signed-in user's credentials, taken from the request headers.
 */
public interface IHydrationService {
    void hydrate(Map<String, String> headers, HydrationConfig hydrationConfig, IHydrationServiceCallbacks callbacks);

    /**
     * Milliseconds between two hydrations when shouldPollHydration is true.
     */
    long getHydrationPollTime();

    boolean shouldPollHydration();
}
