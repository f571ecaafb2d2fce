package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.intuit.identity.exptplatform.assignment.IXPCacheManager;
import com.intuit.identity.exptplatform.assignment.exceptions.ExperimentNotInCacheException;

import java.util.Set;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.jackson.Jacksonized;

/**
 * A treatment as read from the experiment data, or made by the client for "not in experiment" and
 * "no assignment possible" answers. The experiment fields are filled in when the owning experiment
 * is built. A remote assignment also says whether the id is on the API black or white list,
 * whether the assignment is persistent and whether it existed before.
 */
@Getter
@Builder
@Jacksonized
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
public class TreatmentImpl implements Treatment {
    private final int id;
    private final String treatmentName;
    private final int experimentId;
    @Setter
    private String experimentName;
    @Setter
    private int experimentVersion;
    @Setter
    private String experimentType;
    private final String payload;
    private final String assetLocation;
    private final int allocationPercentage;
    private final boolean control;
    private final Set<String> whitelistedUsers;
    private final Set<String> blackListedUsers;
    private AssignmentIdTypeDetail assignmentIdTypeDetail;
    private final boolean APIBL;
    private final boolean APIWL;
    private final boolean persistent;
    private final boolean existing;

    public void setExperimentAssignmentID(AssignmentIdTypeDetail assignmentIdTypeDetail) {
        this.assignmentIdTypeDetail = assignmentIdTypeDetail;
    }

    @JsonIgnore
    @Override
    public Experiment getExperiment() throws ExperimentNotInCacheException {
        Experiment experiment = IXPCacheManager.getInstance().getExperimentCache().getIfPresent(experimentId);
        if (experiment == null) {
            throw new ExperimentNotInCacheException("Experiment not in cache, expId=" + experimentId);
        }
        return experiment;
    }

    @Override
    public boolean isUserWhiteListed(String userId) {
        return whitelistedUsers != null && whitelistedUsers.contains(userId);
    }

    @Override
    public boolean isUserBlackListed(String userId) {
        return blackListedUsers != null && blackListedUsers.contains(userId);
    }
}
