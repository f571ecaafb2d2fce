/*
 * Holds a credential's name, algorithm, versions, creation time and public key text for Moshi JSON
 * mapping; only creationTime can be reassigned.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IDPSCredentialData(
    val algorithm: String?,
    val certVersion: String?,
    var creationTime: String?,
    val name: String?,
    val publicKey: String?,
    val version: String?
)
