package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/**
 * The authorization code issued for an [OAuth2CodeRequest], with the user it was issued for.
 */
data class OAuth2CodeResponse(
    @SerializedName("error")
    val error: OAuth2Error?,
    @SerializedName("code")
    val authorizationCode: String?,
    @SerializedName("userIdPseudonym")
    val userIdPseudonym: String?,
)
