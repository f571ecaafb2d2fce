package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/**
 * Whether an authorization code was issued.
 */
enum class OAuth2Error {
    @SerializedName("SUCCESS")
    SUCCESS,
}
