package com.lorlemex.feature

import androidx.annotation.VisibleForTesting

/**
 * responsible for the feature flag by pass in JUnit test
 */
object FeatureByPass {
    @JvmStatic
    fun enable(feature: Int) {
        // Removing from the other set keeps a flag in at most one set, so the latest enable or
        // disable call wins.
        enabled.add(feature)
        disabled.remove(feature)
    }

    @JvmStatic
    fun enable(features: List<Int>) {
        enabled.addAll(features)
        disabled.removeAll(features)
    }

    @JvmStatic
    fun isEnabled(feature: Int): Boolean {
        return feature in enabled
    }

    @JvmStatic
    fun disable(feature: Int) {
        disabled.add(feature)
        enabled.remove(feature)
    }

    @JvmStatic
    fun disable(features: List<Int>) {
        disabled.addAll(features)
        enabled.removeAll(features)
    }

    @JvmStatic
    fun isDisabled(feature: Int): Boolean {
        return feature in disabled
    }

    /**
     * A flag in neither set is not bypassed, and both isEnabled and isDisabled return false for
     * it.
     */
    private val enabled = HashSet<Int>()
    private val disabled = HashSet<Int>()

    /**
     * Applies the given flags, runs the block and clears all bypassed flags afterwards.
     */
    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun runWithFlags(flags: Map<Int, Boolean>, runBlock: () -> Unit) {
        // Later entries win only across different keys; a map holds each key once, so no flag is
        // set twice here.
        flags.forEach {
            if (it.value) {
                enable(it.key)
            } else {
                disable(it.key)
            }
        }

        runBlock.invoke()

        // Drops every bypassed flag, including ones set before this call. It runs only when
        // runBlock returns normally.
        clear()
    }

    @JvmStatic
    fun clear() {
        enabled.clear()
        disabled.clear()
    }

    /**
     * This function is meant for usage for tests
     * It checks if the flag is by passed and then checks the default flag values
     */

    @JvmStatic
    fun mockSupports(feature: Int, defaultFlagValues: Map<Int, Boolean>? = null): Boolean {
        //If the flag is enabled.
        if (isEnabled(feature)) {
            // A bypass outranks defaultFlagValues, so a test can force a flag either way.
            return true
        }
        //if the flag is disabled
        if (isDisabled(feature)) {
            return false
        }

        //if the flags list is present and the flag is added to the list and is true, we return true
        if (defaultFlagValues?.any { e -> e.key == feature && e.value } == true) {
            return true
        }

        // Reached when there is no bypass and the flag is missing from the defaults, false there,
        // or the defaults are null.
        return false
    }
}
