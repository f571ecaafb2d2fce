/*
 * Wraps a single required credential set identifier for Moshi serialization.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CredentialSet(
    val credentialSetId: String,
)
