package com.intuit.identity.exptplatform.sdk.persistence;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of a request that lists a user into (or out of) treatments.
 */
@Getter
@Builder
@ToString
public class OptInAssignmentRequest {
    private final EntityID userId;
    private final List<OptInTuple> optInTuples;
}
