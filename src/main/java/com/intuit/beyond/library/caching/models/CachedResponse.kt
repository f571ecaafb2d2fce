package com.intuit.beyond.library.caching.models

import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.Insights

/**
 * Used as temporary storage of ads and insights API results
 */
data class CachedResponse(
    /**
     * Ads response
     */
    var adsResponse: AdsResponse? = null,
    /**
     * Insights response
     */
    var insightsResponse: Insights? = null,
    /**
     * Time of response caching
     */
    var timestamp: Long? = 0
)
