package com.intuit.appshellwidgetinterface.sandbox

import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentID
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagParams
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagVariation
import com.intuit.appshellwidgetinterface.featureflagdelegate.IFeatureFlagUseDefaultsAPI
import java.io.IOException

/**
 * An interface for the IFeatureFlagDelegate that extends IDelegate.
 * It provides methods to evaluate feature flags and retrieve its state.
 */
interface IFeatureFlagDelegate : IFeatureFlagUseDefaultsAPI, IDelegate {
    /**
     * Returns true if the feature flag SDK is initialized.
     */
    fun isInitialized(): Boolean

    /**
     * Returns the current accessibility state of the feature flag SDK.
     */
    fun isOnline(): Boolean

    /**
     * Determines whether the value of a feature flag override is true or false.
     * @param assignmentID The unique identifier for feature flag (`offering_key.treatment_key`).
     * @param subEnvironment The sub Environment for feature flag
     * @param featureFlagKey The FF Key.
     * @param defaultValue By default, return the value specified for the `fallthrough`.
     * @param featureFlagParams The FF Params.
     */
    fun evaluateBooleanVariation(assignmentID: AssignmentID,
                                 subEnvironment: String,
                                 featureFlagKey: String,
                                 defaultValue: Boolean,
                                 featureFlagParams: FeatureFlagParams?): Boolean

    /**
     * Returns a list of the flags that are relevant to a user.
     * @param assignmentID the assignment id.
     * @param subEnvironment The sub Environment for feature flag.
     * @param flagsToBeEvaluated The list of flags to be evaluated for ff remote config.
     * @param featureFlagParams The FF Params.
     */
    @Throws(IOException::class)
    fun evaluateFeatureFlagsWithType(
        assignmentID: AssignmentID,
        subEnvironment: String,
        flagsToBeEvaluated: List<FeatureFlagVariation>,
        featureFlagParams: FeatureFlagParams?
    ): List<FeatureFlagVariation>

    /**
     * Returns the value of a feature flag override or the default value if any error occurs.
     * @param assignmentID The unique identifier for feature flag (`offering_key.treatment_key`).
     * @param subEnvironment The sub Environment for feature flag
     * @param featureFlagKey The FF Key.
     * @param defaultValue By default, return the value specified for the `feature flag value`.
     * @param featureFlagParams The FF Params.
     */
    fun evaluateDoubleVariation(assignmentID: AssignmentID,
                                         subEnvironment: String,
                                         featureFlagKey: String,
                                         defaultValue: Double,
                                         featureFlagParams: FeatureFlagParams?): Double


    /**
     * Returns the value of a feature flag override or the default value if any error occurs.
     * @param assignmentID The unique identifier for feature flag (`offering_key.treatment_key`).
     * @param subEnvironment The sub Environment for feature flag
     * @param featureFlagKey The FF Key.
     * @param defaultValue By default, return the value specified for the `feature flag value`.
     * @param featureFlagParams The FF Params.
     */
    fun evaluateIntVariation(assignmentID: AssignmentID,
                                      subEnvironment: String,
                                      featureFlagKey: String,
                                      defaultValue: Int,
                                      featureFlagParams: FeatureFlagParams?): Int

    /**
     * Returns the value of a feature flag override or the default value if any error occurs.
     * @param assignmentID The unique identifier for feature flag (`offering_key.treatment_key`).
     * @param subEnvironment The sub Environment for feature flag
     * @param featureFlagKey The FF Key.
     * @param defaultValue By default, return the value specified for the `feature flag value`.
     * @param featureFlagParams The FF Params.
     */
    @Throws(IOException::class)
    fun evaluateJsonVariation(assignmentID: AssignmentID,
                                       subEnvironment: String,
                                       featureFlagKey: String,
                                       defaultValue: List<Map<String, Any>>,
                                       featureFlagParams: FeatureFlagParams?): List<Map<String, Any>>

    /**
     * Returns the value of a feature flag override or the default value if any error occurs.
     * @param assignmentID The unique identifier for feature flag (`offering_key.treatment_key`).
     * @param subEnvironment The sub Environment for feature flag
     * @param featureFlagKey The FF Key.
     * @param defaultValue By default, return the value specified for the `feature flag value`.
     * @param featureFlagParams The FF Params.
     */
    @Throws(IOException::class)
    fun evaluateJsonVariation(assignmentID: AssignmentID,
                                       subEnvironment: String,
                                       featureFlagKey: String,
                                       defaultValue: Map<String, Any>,
                                       featureFlagParams: FeatureFlagParams?): Map<String, Any>;

    /**
     * Returns the value of a feature flag override or the default value if any error occurs.
     * @param assignmentID The unique identifier for feature flag (`offering_key.treatment_key`).
     * @param subEnvironment The sub Environment for feature flag
     * @param featureFlagKey The FF Key.
     * @param defaultValue By default, return the value specified for the `fallthrough`.
     * @param featureFlagParams The FF Params.
     */
    fun evaluateStringVariation(assignmentID: AssignmentID,
                                         subEnvironment: String,
                                         featureFlagKey: String,
                                         defaultValue: String,
                                         featureFlagParams: FeatureFlagParams?): String

    /**
     * Retrieves the active FF key status ignoring defaults and cache.
     * @param featureFlagKey The FF Key.
     * @param subEnvironment The sub Environment for feature flag
     */
    fun isFeatureFlagKeyActive(featureFlagKey: String, subEnvironment: String): Boolean
}
