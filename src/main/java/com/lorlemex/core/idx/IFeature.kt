/*
 * Contract for a gate: whether it is on, and its experiment recipe.
 */
package com.lorlemex.core.idx

interface IFeature {
    fun isEnabled(): Boolean
    fun getExperimentRecipe(): String
}
