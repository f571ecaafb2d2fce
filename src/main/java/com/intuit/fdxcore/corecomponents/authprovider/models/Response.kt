/*
 * Holds six nullable values that ResponseJsonAdapter converts: ids, session, provider list and
 * authFieldnMapping list.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response(
    val omsCorrelationId: String?,
    val providers: List<Provider>?,
    val authFieldnMapping: List<AuthFieldnMapping>?,
    val credentialSetId: String?,
    val mfaSession: String?,
    val providerId: String?
)
