/*
 * Holds a credential connection reply mapped from JSON by a Moshi adapter; connectionStatus is the
 * only non-null field, so the JSON must supply it with a non-null value.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CredentialConnectionResponse(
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
