package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/** A phone number of the user; its type tells a recovery phone from others. */
data class Phone(
    @SerializedName("value")
    val value: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("primary")
    val primary: Boolean,
)
