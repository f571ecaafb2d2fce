/*
 * Holds the fields sent with a connection request, and Moshi builds a JSON adapter for it. Only
 * providerId and channelId have no default value, so they must always be supplied.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

/**
 * When a key is absent from the JSON, the Kotlin default applies; for example, a missing
 * persistCredentials is read as true.
 */
@JsonClass(generateAdapter = true)
data class AcquireConnectionSSRequest (
  val authType: String? = null,
  val providerId: String,
  val providerName: String? = null,
  val channelId: String,
  val compliance: Compliance? = null,
  val credentials: List<Credential>? = null,
  val isRealmContext: Boolean = false,
  val addPiiToProfile: Boolean? = false,
  val dateRange: DateRange? = null,
  val minimumDataset: List<String>? = null,
  val entityTypes: List<String>? = null,
  val persistCredentials: Boolean = true,
  val persistCredentialAsync: Boolean = true,
  val consentAgreed: Boolean = false,
  val credentialSetId: String? = null,
  val mfaSession: String? = null,
  val recaptcha: String? = null,
  val accountList: List<AccountId>? = null
)
