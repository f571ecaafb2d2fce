package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import com.google.gson.annotations.SerializedName

/** The signed-in user, by pseudonym only; null when no user is signed in. */
data class UserData(
    @SerializedName("userIdPseudonym")
    val userIdPseudonym: String?,
)
