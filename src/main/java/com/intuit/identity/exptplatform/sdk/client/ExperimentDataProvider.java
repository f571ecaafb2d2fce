package com.intuit.identity.exptplatform.sdk.client;

import com.intuit.identity.exptplatform.sdk.filters.CacheScope;

/**
 * Source of experiment data updates for one cache scope; updates go to the listener until
 * stopUpdates is called.
 */
public interface ExperimentDataProvider {
    void startUpdates(CacheScope cacheScope, ExperimentDataChangeListener experimentDataChangeListener);

    void stopUpdates();
}
