/*
 * Holds an optional id and text, both defaulting to null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartnerUser(
    val id: String? = null,
    val text: String? = null
)
