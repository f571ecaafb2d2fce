package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/** One account found for the user, with its user data and when it was last used. */
data class UserExtInfo(
    @SerializedName("user")
    val user: User?,
    @SerializedName("usage")
    val usage: Usage? = null,
) {
    /** When the account was last used, in milliseconds since the epoch. */
    data class Usage(
        @SerializedName("lastAccessTimestamp")
        val lastAccessTimestamp: Long?,
    )
}
