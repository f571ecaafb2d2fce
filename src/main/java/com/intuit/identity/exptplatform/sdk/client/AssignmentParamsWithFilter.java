/*
 * Immutable pair of assignment parameters and the filter that picks which experiments they apply
 * to, made only through its builder. The builder checks nothing: build takes whatever the two
 * setters last held, so either field can be null. One builder can be reused to make more
 * instances.
 */
package com.intuit.identity.exptplatform.sdk.client;

import com.intuit.identity.exptplatform.sdk.filters.AssignmentFilter;

/**
 * The parameters of an assignment call for several experiments, with the filter that picks them.
 */
public class AssignmentParamsWithFilter {
    private final AssignmentParams assignmentParams;
    private final AssignmentFilter assignmentFilter;

    /**
     * Private, so build() is the only way to create an instance.
     */
    private AssignmentParamsWithFilter(AssignmentParams assignmentParams, AssignmentFilter assignmentFilter) {
        this.assignmentParams = assignmentParams;
        this.assignmentFilter = assignmentFilter;
    }

    public static AssignmentParamsWithFilterBuilder builder() {
        return new AssignmentParamsWithFilterBuilder();
    }

    public AssignmentParams getAssignmentParams() {
        return assignmentParams;
    }

    public AssignmentFilter getAssignmentFilter() {
        return assignmentFilter;
    }

    @Override
    public String toString() {
        // The text relies on the toString of both parts, so null parts show as null.
        return "AssignmentParamsWithFilter(assignmentParams=" + assignmentParams + ", assignmentFilter=" + assignmentFilter + ")";
    }

    /**
     * Each setter returns the builder so calls chain; setting a field twice keeps the last value.
     */
    public static class AssignmentParamsWithFilterBuilder {
        private AssignmentParams assignmentParams;
        private AssignmentFilter assignmentFilter;

        public AssignmentParamsWithFilterBuilder assignmentParams(AssignmentParams assignmentParams) {
            this.assignmentParams = assignmentParams;
            return this;
        }

        public AssignmentParamsWithFilterBuilder assignmentFilter(AssignmentFilter assignmentFilter) {
            this.assignmentFilter = assignmentFilter;
            return this;
        }

        public AssignmentParamsWithFilter build() {
            return new AssignmentParamsWithFilter(assignmentParams, assignmentFilter);
        }
    }
}
