package com.intuit.identity.exptplatform.assignment.enums;

/**
 * The type of a feature flag's variation values.
 */
public enum VariationTypeEnum {
    UNKNOWN,
    BOOLEAN,
    STRING,
    NUMBER,
    INTEGER,
    DOUBLE,
    JSON
}
