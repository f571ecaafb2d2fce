/*
 * Holds a credential request with every property nullable, so a JSON object may omit any key;
 * Moshi reads and writes it through CredentialRequestJsonAdapter.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter =  true)
data class CredentialRequest (
    val authType: String?,
    val channelId: String?,
    val compliance: Compliance?,
    val consentAgreed: Boolean?,
    val credentialSetId: String?,
    val credentials: String?,
    val isRealmContext: Boolean?,
    val oauthProductName: String?,
    val partnerUserId: PartnerUserId?,
    val partnerUserIdEnabled: Boolean?,
    val providerId: String?,
    val providerName: String?,
    val sync: Boolean?
)
