package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.intuit.identity.exptplatform.assignment.exceptions.ExperimentNotInCacheException;

import java.util.Set;

/**
 * The treatment an entity is assigned to in an experiment: which treatment (id and name) of which
 * experiment (id, name, version, type), its payload and asset, its share of the traffic, whether it
 * is the control, the users listed into or out of it, and the kind of id the assignment was made on.
 */
@JsonDeserialize(as = TreatmentImpl.class)
public interface Treatment {
    int getId();

    String getTreatmentName();

    int getExperimentId();

    String getExperimentName();

    int getExperimentVersion();

    String getExperimentType();

    String getPayload();

    String getAssetLocation();

    int getAllocationPercentage();

    boolean isControl();

    Set<String> getWhitelistedUsers();

    Set<String> getBlackListedUsers();

    AssignmentIdTypeDetail getAssignmentIdTypeDetail();

    /**
     * The cached experiment this treatment belongs to.
     */
    Experiment getExperiment() throws ExperimentNotInCacheException;

    boolean isUserWhiteListed(String userId);

    boolean isUserBlackListed(String userId);
}
