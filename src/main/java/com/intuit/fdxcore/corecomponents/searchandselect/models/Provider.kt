/*
 * Provider record read by Moshi. Every field is nullable, and two fields map to the lowercase JSON
 * keys multiplechannel and ispartner.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * businessOverlayEnabled is the only field with a default, which is false.
 */
@JsonClass(generateAdapter = true)
data class Provider(
    val id: String?,
    val name: String?,
    val logoUrl: String?,
    val circularLogoUrl: String?,
    val url: String?,
    val loginUrl: String?,
    val source: String?,
    @Json(name = "multiplechannel")
    val multipleChannel: Boolean?,
    @Json(name = "ispartner")
    val isPartner: Boolean?,
    val businessOverlayEnabled: Boolean? = false,
    val parent: ProviderParent?
)
