package com.intuit.identity.exptplatform.sdk.client;

import com.intuit.identity.exptplatform.sdk.filters.AssignmentFilter;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * The parameters of an assignment call for several experiments, with the filter that picks them.
 */
@Getter
@Builder
@ToString
public class AssignmentParamsWithFilter {
    private final AssignmentParams assignmentParams;
    private final AssignmentFilter assignmentFilter;
}
