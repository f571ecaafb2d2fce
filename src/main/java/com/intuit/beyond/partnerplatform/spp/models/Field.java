/*
 * Serializable description of one form input: its kinds, label, validation regex and numeric
 * limits, default and placeholder text, options, tooltip and error message. Gson reads it from
 * JSON, and two fields use SerializedName to fix their keys. Apart from the two flags, fields are
 * read through plain getters.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Field implements Serializable {

    String type;

    String inputType;

    String dataType;

    String label;

    String frequency;

    String regex;

    String mappingContext;

    /**
     * Both flags default to false unless the source data sets them.
     */
    boolean isRequired;

    boolean isEditable;

    /**
     * The JSON key "default" is a Java keyword, so it is mapped onto this name; no getter exposes
     * it.
     */
    @SerializedName("default")
    String defaultValue;

    @SerializedName("placeholder")
    String placeholder;

    /**
     * Numeric limits are ints that default to 0 when unset, so a stored 0 looks the same as a
     * missing value.
     */
    int min;

    int max;

    int maxChars;

    int increment;

    int groupId;

    String id;

    List<Option> options;

    Tooltip tooltip;

    String errorMessage;

    public String getMappingContext() {
        return mappingContext;
    }

    public String getType() {
        return type;
    }

    public String getInputType() {
        return inputType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getLabel() {
        return label;
    }

    public String getFrequency() {
        return frequency;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getMaxChars() {
        return maxChars;
    }

    public int getIncrement() {
        return increment;
    }

    public String getRegex() { return regex; }

    public List<Option> getOptions() {
        return options;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getPlaceholder() { return placeholder; }
}
