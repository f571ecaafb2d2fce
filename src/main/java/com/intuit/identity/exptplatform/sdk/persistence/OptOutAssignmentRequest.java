package com.intuit.identity.exptplatform.sdk.persistence;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of a request that keeps a user out of experiments (or lets them back in).
 */
@Getter
@Builder
@ToString
public class OptOutAssignmentRequest {
    private final EntityID userId;
    private final List<Integer> experimentList;
}
