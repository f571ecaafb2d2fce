/*
 * Immutable observability settings, enabled by default, with an empty sampling map from string
 * keys to Double values.
 */
package com.intuit.intuitappshelllib.config

data class ObservabilityData(
    val enabled: Boolean = true,
    val samplingMap: Map<String, Double> = mapOf()
)
