package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An authentication policy the user must comply with, by name, with the attributes it is
 * evaluated against.
 */
data class Policy(
    @SerializedName("name")
    val name: String,
    @SerializedName("attributes")
    val attributes: List<Attribute>?,
) : Serializable {
    data class Attribute(
        @SerializedName("key")
        val key: String,
        @SerializedName("value")
        val value: String?,
    ) : Serializable
}
