/*
 * Holds a provider search response; Moshi maps JSON "results" and "totalhits" onto providers and
 * totalHits, and all three fields may be null.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderSearchResult(
    @Json(name = "results") val providers: List<Provider>?,
    @Json(name = "totalhits") val totalHits: Int?,
    @Json(name = "hasRecommendation") val hasRecommendation: Boolean?
)
