/*
 * Re-declares every IFeatureFlagDelegate member as abstract in a class that also extends
 * BaseDelegate with itself as the type argument, so a concrete feature flag provider must subclass
 * it and implement every evaluation. The single-value evaluate methods share one parameter shape:
 * assignment ID, sub-environment, flag key, a typed default and optional params. The type of
 * defaultValue fixes each one's return type.
 */
package com.intuit.appshellwidgetinterface.sandbox

import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentID
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagParams
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagVariation
import java.io.IOException

/**
 * An abstract class that implements IFeatureFlagDelegate and inherits from BaseDelegate.
 * It provides basic functionalities for feature flag delegate.
 */
abstract class AbstractFeatureFlagDelegate : BaseDelegate<AbstractFeatureFlagDelegate>(), IFeatureFlagDelegate {
    abstract override fun isInitialized(): Boolean

    abstract override fun isOnline(): Boolean

    /**
     * Implementations turn the key and context into a Boolean; defaultValue is the value callers
     * supply for when no evaluated value is produced.
     */
    abstract override fun evaluateBooleanVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: Boolean,
        featureFlagParams: FeatureFlagParams?
    ): Boolean


    /**
     * Unlike the evaluate methods, this takes no assignment ID, default or params; it needs only
     * the key and sub-environment.
     */
    abstract override fun isFeatureFlagKeyActive(
        featureFlagKey: String,
        subEnvironment: String
    ): Boolean

    abstract override fun evaluateStringVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: String,
        featureFlagParams: FeatureFlagParams?
    ): String

    abstract override fun evaluateDoubleVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: Double,
        featureFlagParams: FeatureFlagParams?
    ): Double

    abstract override fun evaluateIntVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: Int,
        featureFlagParams: FeatureFlagParams?
    ): Int

    /**
     * This overload and the one below share a name, and Kotlin picks between them by the static
     * type of defaultValue: passing listOf(mapOf("a" to 1)) selects this List form.
     */
    @Throws(IOException::class)
    abstract override fun evaluateJsonVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: List<Map<String, Any>>,
        featureFlagParams: FeatureFlagParams?
    ): List<Map<String, Any>>

    /**
     * Evaluates a batch. It takes a list of FeatureFlagVariation and returns a list of the same
     * type, and it may throw IOException like the JSON forms.
     */
    @Throws(IOException::class)
    abstract override fun evaluateFeatureFlagsWithType(
        assignmentID: AssignmentID,
        subEnvironment: String,
        flagsToBeEvaluated: List<FeatureFlagVariation>,
        featureFlagParams: FeatureFlagParams?
    ): List<FeatureFlagVariation>

    /**
     * Map counterpart of the List overload; both may throw IOException.
     */
    @Throws(IOException::class)
    abstract override fun evaluateJsonVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: Map<String, Any>,
        featureFlagParams: FeatureFlagParams?
    ): Map<String, Any>;
}
