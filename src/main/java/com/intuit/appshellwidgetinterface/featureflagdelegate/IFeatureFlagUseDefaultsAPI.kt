package com.intuit.appshellwidgetinterface.featureflagdelegate

import java.io.IOException

/**
 * A set of basic variation methods for the FeatureFlag delegate to use, defined without context or other
 * properties.
 */
interface IFeatureFlagUseDefaultsAPI {

    fun boolVariation(featureFlagKey: String, defaultValue: Boolean): Boolean

    fun stringVariation(featureFlagKey: String, defaultValue: String): String

    fun intVariation(featureFlagKey: String, defaultValue: Int): Int

    fun doubleVariation(featureFlagKey: String, defaultValue: Double): Double

    /**
     * Only the JSON overloads declare IOException, so Java callers must handle it for these two;
     * the scalar variations declare none.
     */
    @Throws(IOException::class)
    fun jsonVariation(featureFlagKey: String, defaultValue: Map<String, Any?>): Map<String, Any?>

    @Throws(IOException::class)
    fun jsonVariation(featureFlagKey: String, defaultValue: List<Map<String, Any?>>): List<Map<String, Any?>>
}
