package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import com.google.gson.annotations.SerializedName

/**
 * The attributes of an error event; when the event itself could not be built, the exception that
 * stopped it.
 */
data class ErrorData(
    @SerializedName("attributes")
    val attributes: Map<String, String>,
    @SerializedName("exception")
    val exception: String? = null,
) {
    constructor(attributes: Map<String, String>, throwable: Throwable) : this(attributes, throwable.toString())
}
