/*
 * Represents one variation of a feature flag in two forms: a raw string and a typed value. It is
 * built either from JSON by Jackson or from code, and both go through the nested builder. build
 * picks a constructor. When a typed value was given through featureFlagVariationValue, the type
 * enum is inferred from the value's subclass and the string comes from String.valueOf of its
 * content. Otherwise the string and the declared type are kept, and setFeatureFlagVariationValue
 * parses the string into the matching typed subclass. Each path sets value, variationType and
 * featureFlagVariationValue together, and no method here changes them after construction.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.intuit.identity.exptplatform.assignment.enums.VariationTypeEnum;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = FeatureFlagVariationImpl.FeatureFlagVariationBuilder.class)
public class FeatureFlagVariationImpl implements FeatureFlagVariation {

    public static final String ENABLED = "ENABLED";
    public static final String ON = "ON";
    public static final String TRUE = "TRUE";
    /**
     * Upper-cased strings that make a BOOLEAN variation true; every other string gives false.
     */
    public static final List<String> trueValues = Arrays.asList(ON, ENABLED, TRUE);
    /**
     * Shared mapper, used only to parse JSON variation strings into trees in
     * setFeatureFlagVariationValue.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @JsonIgnore
    protected Treatment treatment;

    protected boolean isDefault = false;

    protected Integer id;
    protected String key;

    /**
     * Typed form of the variation; it is marked to be left out of JSON, so serialized output
     * carries the string value and variationType instead.
     */
    @JsonIgnore
    protected FeatureFlagVariationValue featureFlagVariationValue;

    /**
     * String form of the value, returned by both getFlagValue and getPayload.
     */
    protected String value;

    protected VariationTypeEnum variationType;

    protected FeatureFlagVariationImpl() {
    }

    /**
     * Takes an already typed value and derives the string with String.valueOf, so a wrapper
     * holding null becomes the text "null". Key and value must be non-null, otherwise a
     * NullPointerException is thrown before any field is set; id may be null.
     */
    protected FeatureFlagVariationImpl(Integer id, String key, FeatureFlagVariationValue value, boolean isDefault) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);

        this.id = id;
        this.key = key;

        this.featureFlagVariationValue = value;

        this.value = String.valueOf(value.getValue());
        this.isDefault = isDefault;

        // determine type
        if (value.isIntValue()) {
            // The checks run in order against the value's subclass; an UnknownVal matches none of
            // them and falls through to UNKNOWN.
            variationType = VariationTypeEnum.INTEGER;
        } else if (value.isBooleanValue()) {
            variationType = VariationTypeEnum.BOOLEAN;
        } else if (value.isJSONValue()) {
            variationType = VariationTypeEnum.JSON;
        } else if (value.isDoubleValue()) {
            variationType = VariationTypeEnum.DOUBLE;
        } else if (value.isStringValue()) {
            variationType = VariationTypeEnum.STRING;
        } else {
            variationType = VariationTypeEnum.UNKNOWN;
        }

        this.isDefault = isDefault;
    }

    /**
     * Takes a raw string with a declared type and parses the string into the typed value, so the
     * two forms agree. Key and value must be non-null. A null type makes the switch in
     * setFeatureFlagVariationValue throw a NullPointerException.
     */
    protected FeatureFlagVariationImpl(Integer id, String key, String value, VariationTypeEnum variationType, boolean isDefault) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);

        this.id = id;
        this.key = key;

        /**
         * Note: value and variationType are stored as separate pieces alongside featureFlagVariationValue,
         * so getFlagValue() can return the raw string.
         */
        this.value = value;
        this.variationType = variationType;
        this.isDefault = isDefault;

        // Must run after value and variationType are assigned, since it reads both.
        setFeatureFlagVariationValue();
    }

    /**
     * Wraps the raw string value in a typed feature flag value according to the variation type.
     */
    private void setFeatureFlagVariationValue() {
        FeatureFlagVariationValue featureValue;

        // Each case turns a parse failure into a typed wrapper holding null instead of throwing;
        // types with no case, such as UNKNOWN, leave the typed value null.
        switch (variationType) {
            case BOOLEAN:
                Boolean defaultValue = false;
                // Case-insensitive match: "on", "Enabled" and "true" give true, while "yes" or "1"
                // give false.
                Boolean boolValue = null != this.value ? trueValues.contains(this.value.toUpperCase()) : defaultValue;
                featureValue = new FeatureFlagVariationValue.BoolVal(boolValue);

                break;
            case STRING:
                featureValue = new FeatureFlagVariationValue.StringVal(this.value);
                break;
            // Whole values outside int range, such as "3e10", stay DoubleVal; an unparseable
            // string gives DoubleVal(null).
            case NUMBER:
                Double doubleValue = null;
                try {
                    doubleValue = Double.parseDouble(this.value);
                    // A whole number within int range becomes an IntVal and anything else a DoubleVal;
                    // "3.0" gives IntVal(3) and "3.5" gives DoubleVal(3.5).
                    featureValue = (null != doubleValue && Math.floor(doubleValue) == doubleValue
                            && doubleValue >= Integer.MIN_VALUE && doubleValue <= Integer.MAX_VALUE) ?   // checking if value is an integer or float
                            new FeatureFlagVariationValue.IntVal(doubleValue.intValue()) :
                            new FeatureFlagVariationValue.DoubleVal(doubleValue);
                } catch (NumberFormatException | NullPointerException ex) {
                    featureValue = new FeatureFlagVariationValue.DoubleVal(null);
                }
                break;
            case INTEGER:
                Integer intValue;
                try {
                    // Integer.valueOf accepts only plain decimal integers, so "3.0" fails here and
                    // gives IntVal(null), unlike the NUMBER case.
                    intValue = Integer.valueOf(this.value);
                    featureValue = new FeatureFlagVariationValue.IntVal(intValue);
                } catch (NumberFormatException | NullPointerException ex) {
                    featureValue = new FeatureFlagVariationValue.IntVal(null);
                }
                break;
            case DOUBLE:
                Double dubVal;
                try {
                    // Double.valueOf accepts forms such as "3", "1e3" and "NaN"; any other text
                    // gives DoubleVal(null).
                    dubVal = Double.valueOf(this.value);
                    featureValue = new FeatureFlagVariationValue.DoubleVal(dubVal);
                } catch (NumberFormatException | NullPointerException ex) {
                    featureValue = new FeatureFlagVariationValue.DoubleVal(null);
                }
                break;
            case JSON:
                JsonNode jsonNode;
                try {
                    // Malformed JSON makes readTree throw a subclass of IOException, which ends in
                    // JsonVal(null); getJSONValue then reports it as an empty object.
                    jsonNode = (null != this.value) ? MAPPER.readTree(this.value) : null;
                    featureValue = new FeatureFlagVariationValue.JsonVal(jsonNode);
                } catch (IOException ex) {
                    featureValue = new FeatureFlagVariationValue.JsonVal(null);
                }
                break;
            default:
                featureValue = null;
        }
        this.featureFlagVariationValue = featureValue;
    }

    /**
     * Returns the same string as getPayload; getFeatureFlagVariationValue carries the parsed form.
     */
    @Override
    @Deprecated
    public String getFlagValue() {
        return this.value;
    }

    @Override
    public FeatureFlagVariationValue getFeatureFlagVariationValue() {
        return this.featureFlagVariationValue;
    }

    @Override
    public Integer getId() {
        return this.id;
    }

    /**
     * get Payload, which is a flexible string field
     */
    @Override
    public String getPayload() {
        return this.value;
    }

    @Override
    public String getFlagKey() {
        return this.key;
    }

    @Override
    public boolean isDefault() {
        return this.isDefault;
    }

    @Override
    public VariationTypeEnum getVariationType() {
        return this.variationType;
    }

    @Override
    public String toString() {
        return "Flag Key:" + this.getFlagKey() +
                ",  Value:" + this.getFlagValue() +
                ",  payload: " + this.getPayload();
    }

    public static FeatureFlagVariationBuilder builder() {
        return new FeatureFlagVariationBuilder();
    }

    /**
     * Copies key, string value, type and default flag, but not id or the typed value. The rebuilt
     * variation therefore gets a null id and goes through the string constructor, parsing the
     * value again.
     */
    public FeatureFlagVariationBuilder toBuilder() {
        return new FeatureFlagVariationBuilder().flagKey(this.key).flagValue(this.value).flagType(this.variationType).isDefault(this.isDefault);
    }

    /**
     * Jackson deserializes through this builder; the empty prefix maps JSON properties such as
     * flagKey, flagValue, flagType, id and isDefault to same-named methods, and unknown properties
     * are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class FeatureFlagVariationBuilder {
        String flagKey;
        Integer id;
        String flagValue;
        /**
         * Typed value; when set it takes precedence over flagValue and flagType in build.
         */
        FeatureFlagVariationValue value;

        VariationTypeEnum flagType;
        boolean isDefault = false;

        protected FeatureFlagVariationBuilder() {
        }


        public FeatureFlagVariationBuilder isDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        public FeatureFlagVariationBuilder flagKey(String key) {
            this.flagKey = key;
            return this;
        }

        public FeatureFlagVariationBuilder id(Integer id) {
            this.id = id;
            return this;
        }

        public FeatureFlagVariationBuilder flagValue(String value) {
            this.flagValue = value;
            return this;
        }

        public FeatureFlagVariationBuilder flagType(VariationTypeEnum variationTypeEnum) {
            this.flagType = variationTypeEnum;
            return this;
        }

        /**
         * Picks the typed subclass by runtime class. Any other class, including Long, Float and a
         * null argument, becomes UnknownVal, which build turns into an UNKNOWN variation.
         */
        public <T> FeatureFlagVariationBuilder featureFlagVariationValue(T value) {
            if (value instanceof Integer) {
                this.value = new FeatureFlagVariationValue.IntVal((Integer) value);
            } else if (value instanceof Double) {
                this.value = new FeatureFlagVariationValue.DoubleVal((Double) value);
            } else if (value instanceof Boolean) {
                this.value = new FeatureFlagVariationValue.BoolVal((Boolean) value);
            } else if (value instanceof String) {
                this.value = new FeatureFlagVariationValue.StringVal((String) value);
            } else if (value instanceof JsonNode) {
                // handle JSON payload objects
                this.value = new FeatureFlagVariationValue.JsonVal((JsonNode) value);
            } else {
                this.value = new FeatureFlagVariationValue.UnknownVal(new FeatureFlagVariationValue.Unknown());
            }
            return this;
        }

        /**
         * Example: flagValue("on").flagType(BOOLEAN) gives BoolVal(true) with string "on".
         * featureFlagVariationValue(5) gives type INTEGER and string "5", whatever flagValue or
         * flagType were also set.
         */
        public FeatureFlagVariationImpl build() {
            // prefer the typed version
            if (null != this.value) {
                return new FeatureFlagVariationImpl(id, this.flagKey, this.value, this.isDefault);
            } else {
                return new FeatureFlagVariationImpl(id, this.flagKey, this.flagValue, this.flagType, this.isDefault);
            }
        }

        @Override
        public String toString() {
            return "FeatureVariationImpl.FeatureFlagVariationBuilder(key=" + this.flagKey + ", value=" + this.flagValue + ", variationType=" + this.flagType + ", isDefault=" + this.isDefault + ")";
        }

        /**
         * Equality and hash cover isDefault, flagKey, flagValue and flagType only, so builders
         * differing only in id or typed value compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FeatureFlagVariationBuilder)) {
                return false;
            }
            FeatureFlagVariationBuilder other = (FeatureFlagVariationBuilder) obj;

            return this.isDefault == other.isDefault &&
                    Objects.equals(this.flagKey, other.flagKey) &&
                    Objects.equals(this.flagValue, other.flagValue) &&
                    this.flagType == other.flagType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.isDefault, this.flagKey, this.flagValue, this.flagType);
        }
    }
}
