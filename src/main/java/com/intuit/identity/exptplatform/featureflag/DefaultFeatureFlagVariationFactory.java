package com.intuit.identity.exptplatform.featureflag;

import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariationImpl;
import com.intuit.identity.exptplatform.assignment.enums.VariationTypeEnum;

public class DefaultFeatureFlagVariationFactory {

    /**
     * The method to define a feature flag variation object according to user
     * passed defaults for the given feature flag
     * @param featureFlagKey Feature flag key as String
     * @param defaultFlagValue Default value passed by user
     * @param <T> Generic type to set default value
     * @return Returns a feature flag variation protocol type
     */
    public static <T> FeatureFlagVariation createVariation(String featureFlagKey, T defaultFlagValue) {

        // Only the key and the raw value are set, with no id or type, and the result is always
        // marked as a default.
        return FeatureFlagVariationImpl.builder()
                .flagKey(featureFlagKey)
                .featureFlagVariationValue(defaultFlagValue)
                .isDefault(true)
                .build();
    }

    /**
     * Unlike the generic overload, this keeps the value as a string with an explicit type, and
     * isDefault is whatever the caller passes.
     */
    public static FeatureFlagVariation createVariation(Integer flagId, String flagKey, String flagValue, VariationTypeEnum type, boolean isDefault) {
        return FeatureFlagVariationImpl.builder()
                .id(flagId)
                .flagKey(flagKey)
                .flagValue(flagValue)
                .flagType(type)
                .isDefault(isDefault)
                .build();
    }
}
