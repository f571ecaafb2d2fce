package com.lorlemex.feature

/**
 * Describes an interface for a feature
 */
interface IMintFeature {
    /**
     * Takes no context, so it must answer from state the implementer already holds.
     */
    fun isEnabled(): Boolean
}
