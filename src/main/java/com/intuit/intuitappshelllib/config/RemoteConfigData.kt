/*
 * Groups remote settings, and every field has a default, so the class can be built with no
 * arguments.
 */
package com.intuit.intuitappshelllib.config

data class RemoteConfigData(
    val observabilityData: ObservabilityData = ObservabilityData(),
    val shellObservability: Boolean = false
)
