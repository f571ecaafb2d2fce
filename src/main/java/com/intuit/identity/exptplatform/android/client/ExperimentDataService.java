/*
 * Contract through which the client gets the active experiments and later changes to them.
 * getActiveExperiments supplies the starting cache, and registerForUpdates begins delivery of
 * changes to one listener until deRegisterFromUpdates ends it.
 */
package com.intuit.identity.exptplatform.android.client;

import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.enums.TagTypeEnum;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;

import java.util.Set;

/**
 * Supplies the active experiments and their updates to the client.
 */
public interface ExperimentDataService {

    /**
     * Failure to fetch surfaces as IXPClientInitializationException, so the client cannot start
     * without a cache.
     */
    CachePrimingObject getActiveExperiments() throws IXPClientInitializationException;

    void registerForUpdates(ExperimentDataChangeListener callback);

    void deRegisterFromUpdates();

    /**
     * The tag type selects whether the returned treatment ids are ones the id is tagged into or
     * out of.
     */
    Set<Integer> getTreatmentTagsForId(EntityID id, TagTypeEnum tagType);
}
