package com.intuit.identity.exptplatform.featureflag;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlag;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.sdk.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;

import java.util.Collection;
import java.util.Map;

/**
 * The Client definition to manage the interaction with Config and Evaluation of feature flags.
 */
public interface FeatureFlagClient {

    /**
     * Initializes the Feature Flag client.
     * @param config
     * @param cacheStateChangeListener
     * @param context
     * @throws IXPClientInitializationException
     */
    void init(IXPConfig config, CacheStateChangeListener cacheStateChangeListener, Context context) throws IXPClientInitializationException;

    /**
     * Callers can check this before evaluating, since init reports failure by throwing
     * IXPClientInitializationException.
     */
    boolean isInitialized();

    /**
     * Used to indicate if the SDK is online or offline
     * @return
     */
    boolean isOnline();

    /**
     * Shutdown client.
     *
     */
    void shutdown();

    /**
     * Method to evaluate a boolean flag
     * @param entityID
     * @param scopeID
     * @param featureFlagKey
     * @param defaultValue
     * @param params
     * @return
     */
    boolean evaluateBooleanVariation(EntityID entityID, String scopeID, String featureFlagKey, boolean defaultValue, FeatureFlagParams params);

    /**
     * Typed variant of evaluateBooleanVariation. defaultValue shares the primitive return type, so
     * the method always returns an int and never null.
     */
    int evaluateIntVariation(EntityID entityID, String scopeID, String featureFlagKey, int defaultValue, FeatureFlagParams params);

    double evaluateDoubleVariation(EntityID entityID, String scopeID, String featureFlagKey, double defaultValue, FeatureFlagParams params);

    /**
     * Reference-typed, unlike the int and double variants, so null is a legal defaultValue here.
     */
    JsonNode evaluateJsonVariation(EntityID entityID, String scopeID, String featureFlagKey, JsonNode defaultValue, FeatureFlagParams params);

    /**
     * Takes a namespace in place of a scope ID. Its defaults are FeatureFlagVariation objects,
     * such as those built by DefaultFeatureFlagVariationFactory, so one call can carry defaults of
     * different types.
     */
    Map<String, FeatureFlagVariation> evaluateFeatureFlagsWithType(EntityID entityID, String namespace, Collection<FeatureFlagVariation> defaultFlags, FeatureFlagParams params);


    /**
     * method to evaluate if feature flag key is active
     * @param namespace
     * @param key
     * @return
     */
    boolean isFeatureFlagKeyActive(String namespace, String key);


    /**
     * Method to track a feature flag request with the given variation.
     * @param entityID
     * @param scopeID
     * @param featureFlagKey
     * @param variation
     */
    void trackFeatureFlagRequest(EntityID entityID, String scopeID, String featureFlagKey, FeatureFlagVariation variation);

    /**
     * A bulk method to evaluate a collection of feature flags and get the variations
     * back in a map of flag key to variation.
     * @param entityID
     * @param scopeID
     * @param featureFlags
     * @param params
     * @return
     */
    @Deprecated
    Map<String, FeatureFlagVariation> evaluateFeatureFlags(EntityID entityID, String scopeID, Collection<FeatureFlag> featureFlags, FeatureFlagParams params);

    /**
     * Method to evaluate a single feature flag.
     * @param entityID
     * @param scopeID
     * @param featureFlag
     * @param params
     * @return
     */
    @Deprecated
    FeatureFlagVariation evaluateFeatureFlag(EntityID entityID, String scopeID, FeatureFlag featureFlag, FeatureFlagParams params);

    /**
     * Deprecated; takes the same arguments as evaluateBooleanVariation.
     */
    @Deprecated
    boolean isEnabled(EntityID entityID, String scopeID, String featureFlagKey, boolean defaultValue, FeatureFlagParams params);

    /**
     * String counterpart of evaluateBooleanVariation, with a reference-typed default like
     * evaluateJsonVariation.
     */
    String evaluateStringVariation(EntityID entityID, String scopeID, String featureFlagKey, String defaultValue, FeatureFlagParams params);

}
