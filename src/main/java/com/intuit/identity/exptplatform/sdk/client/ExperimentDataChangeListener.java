package com.intuit.identity.exptplatform.sdk.client;

import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;

/**
 * Told by the data provider each time a refresh brings new experiment data.
 */
public interface ExperimentDataChangeListener {
    void experimentMetadataChanged(CachePrimingObject cachePrimingObject);
}
