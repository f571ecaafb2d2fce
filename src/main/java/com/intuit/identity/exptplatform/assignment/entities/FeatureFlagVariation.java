/*
 * Getters for one feature flag variation; Jackson writes the payload as flagValue, along with
 * isDefault, flagKey and flagType, while getFlagValue and the FeatureFlagVariationValue object
 * stay out of the JSON.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.intuit.identity.exptplatform.assignment.enums.VariationTypeEnum;

public interface FeatureFlagVariation {
    
    public Integer getId();

    @JsonProperty("flagValue")
    public String getPayload();

    @JsonProperty("isDefault")
    public boolean isDefault();

    @JsonProperty("flagKey")
    public String getFlagKey();
    
    @JsonProperty("flagType")
    public VariationTypeEnum getVariationType();
    
    @JsonIgnore
    public String getFlagValue();

    @JsonIgnore
    public FeatureFlagVariationValue getFeatureFlagVariationValue();
}
