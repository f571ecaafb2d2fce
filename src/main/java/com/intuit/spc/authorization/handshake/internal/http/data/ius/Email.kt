package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/** An email address of the user, as the identity service sends and takes it. */
data class Email(
    @SerializedName("value")
    val value: String,
    @SerializedName("primary")
    val primary: Boolean,
)
