/*
 * Bundles a placement's three IDs with a cache lifetime and the global cache-clearing flag.
 */
package com.intuit.beyond.library.service

import com.intuit.beyond.library.config.LibraryConfig

data class BUPConfig(var siteId: String,
                     var pageId: String,
                     var formatId: String) {
    var cacheHours: Int = 4
    /**
     * Set once at construction, so reassigning siteId, pageId or formatId later leaves it
     * unchanged.
     */
    val placementName = "$siteId-$pageId-$formatId"

    fun shouldClearCache(): Boolean = LibraryConfig.config.flags.clearOffersCache
}
