package com.intuit.appshellwidgetinterface.featureflagdelegate

/*
Typed value of a feature flag variation: double, int, string, boolean, JSON object or JSON array.
*/



sealed class FeatureFlagVariationValue {
    class DoubleVal (var value: Double): FeatureFlagVariationValue()
    /**
     * Holds java.lang.Integer, not Kotlin Int.
     */
    class IntVal(var value: Integer): FeatureFlagVariationValue()
    class StringVal(var value: String): FeatureFlagVariationValue()
    class BoolVal(var value: Boolean): FeatureFlagVariationValue()

    class JsonVal(var value: Map<String, Any?>): FeatureFlagVariationValue()
    /**
     * Array elements must be JSON objects; arrays of primitives do not fit here.
     */
    class JsonArrayVal(var value: List<Map<String, Any?>>): FeatureFlagVariationValue()
}
