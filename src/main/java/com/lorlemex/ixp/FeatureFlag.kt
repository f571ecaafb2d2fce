package com.lorlemex.ixp

/**
 * Evaluates a boolean flag by key, given a fallback default value.
 */
interface FeatureFlag {
    fun evaluateBoolean(key: String, defaultValue: Boolean): Boolean
}
