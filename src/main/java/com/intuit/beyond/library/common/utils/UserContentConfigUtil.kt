/*
 * Reads the cache-clearing flags from LibraryConfig, defines the fixed four-hour cache lifetimes
 * and builds offer placement names.
 */
package com.intuit.beyond.library.common.utils

import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.config.utils.LibraryConfig

class UserContentConfigUtil {
    companion object {
        @JvmStatic fun shouldClearInsightsCache(): Boolean {
            return LibraryConfig.flags.clearInsightsCache
        }

        @JvmStatic fun shouldClearOffersCache(): Boolean {
            return LibraryConfig.flags.clearOffersCache
        }

        const val INSIGHT_CACHE_HOURS = 4
        const val OFFER_CACHE_HOURS = 4

        @JvmStatic
        fun getPlacementName(config: OffersConfig): String {
            // Example: siteId "a", pageId "b", formatId "c" gives "a-b-c".
            return "${config.siteId}-${config.pageId}-${config.formatId}"
        }
    }
}
