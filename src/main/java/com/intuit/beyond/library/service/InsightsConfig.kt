/*
 * Holds the placement and type used to look up insights, a four-hour cache lifetime, and the
 * app-level clear-cache flag.
 */
package com.intuit.beyond.library.service

import com.intuit.beyond.library.config.LibraryConfig

data class InsightsConfig(
        var type: String? = null,
        var placementId: String
) {
    var cacheHours: Int = 4

    fun shouldClearCache(): Boolean {
        return LibraryConfig.getFlagsForApp()?.clearInsightsCache ?: false
    }
}
