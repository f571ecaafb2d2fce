/*
 * Holds a provider's parent name, id and type, each optional, for JSON mapping.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderParent (
    val name: String?,
    val id: String?,
    val type: String?
)
