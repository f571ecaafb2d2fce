/*
 * Immutable credential submission payload, serialized by Moshi; on decode the non-null properties
 * must be present and non-null, while the nullable ones may be absent or null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CredentialRequestSS(
    val authType: String,
    val channelId: String,
    val compliance: Compliance?,
    val consentAgreed: Boolean?,
    val credentialSetId: String,
    val credentials: List<Credential>,
    val isRealmContext: Boolean?,
    val providerId: String,
    val providerName: String?,
    val recaptcha: String?,
    val mfaSession: String?,
    val sync: Boolean?,
)
