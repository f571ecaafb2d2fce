/*
 * Client-side entry point for experiments. init must succeed before assignments are useful;
 * getAssignment then picks a treatment from the loaded cache, and trackExperiencedExperiment
 * records exposure.
 */
package com.intuit.identity.exptplatform.android.client;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;

import java.util.Map;

/**
 * Experiment client: loads the experiment cache, assigns entities to treatments and tracks them.
 */
public interface IXPClient {

    /**
     * The listener is told when the cache state changes; initialization failure is thrown, not
     * returned.
     */
    void init(IXPConfig config, CacheStateChangeListener cacheStateChangeListener) throws IXPClientInitializationException;

    /**
     * The context map carries the caller's attributes into assignment for the given experiment and
     * entity.
     */
    Treatment getAssignment(int experimentId, EntityID id, Map<String, Object> context);

    void trackExperiencedExperiment(EntityID entityID, int experimentId, long expTime);

    boolean isOnline();
}
