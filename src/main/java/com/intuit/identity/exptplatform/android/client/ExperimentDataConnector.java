package com.intuit.identity.exptplatform.android.client;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.enums.TagTypeEnum;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;

import java.util.Set;

/**
 * Source of experiment data updates and entity tags for an experiment data service.
 */
public interface ExperimentDataConnector {

    /**
     * Registers a listener for experiment data updates.
     */
    void getUpdates(ExperimentDataChangeListener experimentDataChangeListener);

    /**
     * Stops delivering updates.
     */
    void stopUpdates();

    /**
     * Ids tagged for the entity under the tag type.
     */
    Set<Integer> getTags(EntityID id, TagTypeEnum tagType);
}
