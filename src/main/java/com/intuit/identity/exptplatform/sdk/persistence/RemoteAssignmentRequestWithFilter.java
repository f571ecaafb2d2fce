package com.intuit.identity.exptplatform.sdk.persistence;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParamsWithFilter;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of a remote assignment request for the experiments a filter picks.
 */
@Getter
@Builder
@ToString
public class RemoteAssignmentRequestWithFilter {
    private final AssignmentParamsWithFilter paramsWithFilter;
    private final EntityID entityId;
}
