/*
 * Holds a typed feature flag value, with one final subclass per kind of content so the kind can be
 * tested with instanceof. Each isX method checks the subclass. Each getX returns the content only
 * when the subclass matches and the content is non-null; otherwise it returns a fixed fallback:
 * false, an empty string, 0, or a new empty JSON object.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

public abstract class FeatureFlagVariationValue<T> implements FeatureFlagValueHelpers {
    /**
     * Content may be null; string parse failures in FeatureFlagVariationImpl produce wrappers
     * holding null.
     */
    protected T value;

    public T getValue() {
        return this.value;
    }

    public FeatureFlagVariationValue(T value) {
        this.value = value;
    }

    @Override
    @JsonIgnore
    public boolean isBooleanValue() {
        return this instanceof BoolVal;
    }

    @Override
    @JsonIgnore
    public boolean getBooleanValue() {
        // BoolVal(null) and a StringVal both return false here, so a false result does not by
        // itself show the value was a boolean.
        return (null == this.getValue()) ? false : isBooleanValue() ? ((BoolVal) this).value : false;
    }

    @Override
    @JsonIgnore
    public boolean isStringValue() {
        return this instanceof FeatureFlagVariationValue.StringVal;
    }

    @Override
    @JsonIgnore
    public String getStringValue() {
        return (null == this.getValue()) ? "" : isStringValue() ? ((StringVal) this).value : "";
    }

    @Override
    @JsonIgnore
    public boolean isIntValue() {
        return this instanceof IntVal;
    }

    @Override
    @JsonIgnore
    public int getIntValue() {
        // A DoubleVal holding 3.0 still returns 0 here; no conversion is done between the numeric
        // subclasses.
        return (null == this.getValue()) ? 0 : isIntValue() ? ((IntVal) this).value : 0;
    }

    @Override
    @JsonIgnore
    public boolean isDoubleValue() {
        return this instanceof DoubleVal;
    }

    @Override
    @JsonIgnore
    public double getDoubleValue() {
        return (null == this.getValue()) ? 0 : isDoubleValue() ? ((DoubleVal) this).value : 0;
    }

    @Override
    @JsonIgnore
    public boolean isJSONValue() {
        return this instanceof JsonVal;
    }

    @Override
    /**
     * Returns a json node. If the payload is invalid, then it returns an empty json object.
     */
    @JsonIgnore
    public JsonNode getJSONValue() {
        // treat a null-value as an empty response
        return (null == this.getValue()) ? JsonNodeFactory.instance.objectNode() : this.isJSONValue() ? ((JsonVal) this).value : JsonNodeFactory.instance.objectNode();
    }

    /**
     * Wraps an Unknown marker for values of no supported class; it matches none of the isX checks,
     * so every getter returns its fallback.
     */
    static final class UnknownVal extends FeatureFlagVariationValue<FeatureFlagVariationValue.Unknown> {
        UnknownVal(FeatureFlagVariationValue.Unknown value) {
            super(value);
        }
    }

    static class Unknown {
    }

    /**
     * The subclass constructors are package-private, so only code in this package, such as the
     * variation builder, can create typed values.
     */
    public static final class JsonVal extends FeatureFlagVariationValue<JsonNode> {
        JsonVal(JsonNode value) {
            super(value);
        }
    }

    public static final class BoolVal extends FeatureFlagVariationValue<Boolean> {
        BoolVal(Boolean value) {
            super(value);
        }
    }

    public static final class StringVal extends FeatureFlagVariationValue<String> {
        StringVal(String value) {
            super(value);
        }
    }

    public static final class DoubleVal extends FeatureFlagVariationValue<Double> {
        DoubleVal(Double d) {
            super(d);
        }
    }

    public static final class IntVal extends FeatureFlagVariationValue<Integer> {
        IntVal(Integer v) {
            super(v);
        }
    }
}
