package com.intuit.identity.exptplatform.assignment.enums;

/**
 * Kind of an experiment: a feature flag, a list of tagged ids, or not known.
 */
public enum ExperimentTypeEnum {
    UNKNOWN,
    FEATURE_FLAG,
    TAGGED_IDS
}
