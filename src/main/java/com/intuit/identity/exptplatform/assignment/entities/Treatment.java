package com.intuit.identity.exptplatform.assignment.entities;

import java.util.Set;

/**
 * The treatment an entity is assigned to in an experiment: which treatment (id and name) of which
 * experiment (id, name, version, type), its payload and asset, its share of the traffic, whether it
 * is the control, the users listed into or out of it, and the kind of id the assignment was made on.
 */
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
}
