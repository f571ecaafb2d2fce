package com.intuit.identity.exptplatform.assignment.entities;

import java.util.Objects;

/**
 * A flag to evaluate: its key and the value returned when the flag cannot be evaluated. Equal
 * key and default mean equal flags, so defaults can be cached per flag.
 */
public class FeatureFlag {
    private final String key;
    private final String defaultValue;

    public FeatureFlag(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeatureFlag)) return false;
        FeatureFlag that = (FeatureFlag) o;
        return Objects.equals(key, that.key) && Objects.equals(defaultValue, that.defaultValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, defaultValue);
    }

    @Override
    public String toString() {
        return "FeatureFlag [key=" + key + ", defaultValue=" + defaultValue + "]";
    }
}
