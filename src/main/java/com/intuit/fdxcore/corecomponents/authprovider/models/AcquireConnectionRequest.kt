/*
 * Holds the request body for acquiring a connection, carrying provider, authentication, consent,
 * date range, account and MFA session data. Every field is nullable with a default, so a caller
 * sets only the fields its flow needs.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this class's JSON adapter at compile time. When a key is missing
 * on read, the constructor default applies, so isRealmContext, consentAgreed and sync become false
 * while every other field becomes null.
 */
@JsonClass(generateAdapter = true)
data class AcquireConnectionRequest(
    val authType: String? = null,
    val providerId: String? = null,
    val channelId: String? = null,
    val credentials: String? = null,
    val migrationId: Int? = null,
    val sourceCredentialSetId: String? = null,
    val isRealmContext: Boolean? = false,
    val compliance: Compliance? = null,
    val dateRange: DateRange? = null,
    val minimumDataset: List<String>? = null,
    val partnerUserId: PartnerUser? = null,
    val partnerUserIdEnabled: Boolean? = null,
    val entityTypes: List<String>? = null,
    val consentAgreed: Boolean? = false,
    val providerName: String? = null,
    val oauthProductName: String? = null,
    val sync: Boolean? = false,
    val credentialSetIds: List<String>? = null,
    val accountList: List<AccountId>? = null,
    // MFA data
    val mfaSession: String? = null
)
