/*
 * Wraps a nullable credentialSets list; the JsonClass annotation makes Moshi use
 * IDXReuseConnectionsJsonAdapter for it.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IDXReuseConnections(
    val credentialSets: List<IDXReuseCredentials>?
)
