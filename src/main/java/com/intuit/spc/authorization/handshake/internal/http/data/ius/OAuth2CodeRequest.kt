package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/**
 * Asks the identity service for an OAuth2 authorization code for this client and scopes.
 */
data class OAuth2CodeRequest(
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("scope")
    val scopes: Collection<String>? = null,
    @SerializedName("redirectUri")
    val redirectUri: String? = null,
)
