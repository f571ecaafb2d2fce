/*
 * Keeps per-instance on/off state for shell features, seeded with defaults and changed by enable
 * and disable.
 */
package com.intuit.intuitappshelllib.util

import com.intuit.intuitappshelllib.Enum.Feature

class FeatureFlag {
    private val featureFlagMap: MutableMap<Feature, Boolean> = mutableMapOf()
    init {
        // Only shell internal timing starts on; every other seeded feature starts off.
        featureFlagMap.put(Feature.SHELL_INTERNAL_TIMING, true)
        featureFlagMap.put(Feature.HYDRATE_WEBSESSION_ASYNC, false)
        featureFlagMap.put(Feature.INSESSION_CUSTOMER_ENGAGEMENT, false)
        featureFlagMap.put(Feature.SUPPORT_WEBVIEW_WITH_EMPTY_URL, false)
        featureFlagMap.put(Feature.MONETIZATION_SERVICES_EXPERIENCES, false)
        featureFlagMap.put(Feature.REDIRECT_URL_FOR_WEBAPP, false)
    }

    fun enable(feature: Feature) {
        featureFlagMap[feature] = true
    }

    fun disable(feature: Feature) {
        featureFlagMap[feature] = false
    }

    fun isEnabled(feature: Feature): Boolean {
        // A feature never put in the map reads as disabled.
        return featureFlagMap[feature] ?: false
    }
}
