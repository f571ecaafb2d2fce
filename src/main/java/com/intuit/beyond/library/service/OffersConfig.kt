/*
 * Describes an offers placement. Its name joins the site, page and format ids with hyphens and is
 * fixed at construction. Cache clearing follows app flags and defaults to false.
 */
package com.intuit.beyond.library.service

import com.intuit.beyond.library.config.Flags
import com.intuit.beyond.library.config.LibraryConfig

data class OffersConfig(
    var siteId: String,
    var pageId: String,
    var formatId: String
) {
    val placementName: String = "$siteId-$pageId-$formatId"
    var cacheHours: Int = 4

    fun shouldClearCache(): Boolean = LibraryConfig.getFlagsForApp()?.clearOffersCache ?: false
}
