package com.intuit.identity.exptplatform.assignment.enums;

/**
 * Where an experiment is in its life.
 */
public enum ExperimentStatusEnum {
    RUNNING,
    PAUSED,
    COMPLETED
}
