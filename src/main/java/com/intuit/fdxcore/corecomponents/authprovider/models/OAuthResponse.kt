/*
 * Holds the OAuth response fields that OAuthResponseJsonAdapter reads and writes.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthResponse (
    val nonce: String?,
    val partnerAuthorizationUri: String?,
    val uri: String
)
