/*
 * Holds the reply to a connection request, with its JSON adapter built by Moshi from the
 * annotation; only connectionStatus cannot be null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcquireConnectionResponse (
    val correlationId: String?,
    val cacheStatus: String?,
    val connectionStatus: String,
    val segment: String?,
    val response: Response?,
    val totalSegments: String?,
    val hashedPartnerUserId: String?,
    val isReuse: Boolean?,
    val status: String?,
    val isMfaResponse: Boolean?
)
