package com.intuit.beyond.library.caching

import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.Insights

/**
 * Holds a cached ads or insights response together with the time it was cached.
 */
data class CachedResponse(
        var adsResponse: AdsResponse? = null,
        var insightsResponse: Insights? = null,
        var timestamp: Long? = 0L)
