package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/** The user's answer to one consent, for a region and, where it has one, a version. */
data class UserConsent(
    @SerializedName("type")
    val type: String,
    @SerializedName("region")
    val region: String?,
    @SerializedName("consented")
    val isConsented: Boolean,
    @SerializedName("version")
    val version: String?,
)
