package com.intuit.identity.exptplatform.android.persistence;

import com.intuit.identity.exptplatform.sdk.filters.AssignmentFilter;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of the persist and retrieve calls to the persistent assignment service.
 */
@Getter
@Builder
@ToString
public class AssignmentRequest {
    private final AssignmentFilter assignmentFilter;
    private final Map<String, Object> context;
}
