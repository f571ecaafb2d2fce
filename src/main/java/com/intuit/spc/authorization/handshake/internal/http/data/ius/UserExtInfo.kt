package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/** One account found for the user, with its user data. */
data class UserExtInfo(
    @SerializedName("user")
    val user: User?,
)
