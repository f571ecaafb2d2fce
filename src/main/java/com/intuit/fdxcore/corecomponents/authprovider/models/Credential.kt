/*
 * Describes one credential entry, read from and written to JSON by the adapter Moshi creates for
 * the annotation; a field left out of the JSON takes its declared default.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Credential(
        val id: String?,
        val value: String?,
        val mappingTarget: List<String>? = null,
        val hideChars: Boolean? = false,
        val encrypted: Boolean = false,
        val text: String? = null,
        val optional: Boolean = false,
        val certVersion: String? = null,
        val choiceText: List<String>? = null,
        val type: String? = null
)
