/*
 * Optional provider search parameters; countryCode is read and written under the JSON key
 * country_code.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderSearchRequest (
    @Json(name="country_code")
    val countryCode: String?,
    val filter: String?,
    val limit: Int?,
    val query: String?,
    val recipe: String?,
    val start: Int?
    )
