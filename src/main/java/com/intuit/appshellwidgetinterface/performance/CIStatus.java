package com.intuit.appshellwidgetinterface.performance;

/**
 * Outcome of a customer interaction.
 */
public enum CIStatus {
    SUCCESS,
    FAILURE
}
