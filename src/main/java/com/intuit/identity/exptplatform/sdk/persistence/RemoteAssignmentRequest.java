package com.intuit.identity.exptplatform.sdk.persistence;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParams;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of a remote assignment request for one experiment.
 */
@Getter
@Builder
@ToString
public class RemoteAssignmentRequest {
    private final AssignmentParams assignmentParams;
    private final EntityID entityId;
}
