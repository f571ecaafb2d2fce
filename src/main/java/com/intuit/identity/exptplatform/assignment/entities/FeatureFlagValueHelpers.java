package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Typed reads of a feature flag value: each isXValue tells the type held, each getXValue reads it.
 */
public interface FeatureFlagValueHelpers {
    boolean isBooleanValue();

    boolean getBooleanValue();

    boolean isStringValue();

    String getStringValue();

    boolean isIntValue();

    int getIntValue();

    boolean isDoubleValue();

    double getDoubleValue();

    boolean isJSONValue();

    JsonNode getJSONValue();
}
