package com.intuit.identity.exptplatform.assignment.entities;

import java.util.Set;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * A treatment as read from the experiment data, or made by the client for "not in experiment" and
 * "no assignment possible" answers.
 */
@Getter
@Builder
@ToString
public class TreatmentImpl implements Treatment {
    private final int id;
    private final String treatmentName;
    private final int experimentId;
    private final String experimentName;
    private final int experimentVersion;
    private final String experimentType;
    private final String payload;
    private final String assetLocation;
    private final int allocationPercentage;
    private final boolean control;
    private final Set<String> whitelistedUsers;
    private final Set<String> blackListedUsers;
    private final AssignmentIdTypeDetail assignmentIdTypeDetail;
}
