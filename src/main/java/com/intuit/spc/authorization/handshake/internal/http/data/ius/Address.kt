package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/** The home address the identity proofing questions are asked for. */
data class Address(
    @SerializedName("address1")
    val address1: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("zipCode")
    val zipCode: String,
)
