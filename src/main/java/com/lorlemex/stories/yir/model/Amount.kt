/*
 * Immutable wrapper around a single Double, with value-based equality from the data class.
 */
package com.lorlemex.stories.yir.model

data class Amount(
    val value: Double
)
