package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import com.google.gson.annotations.SerializedName

/** The attributes of a metrics event that is not an error. */
data class EventData(
    @SerializedName("attributes")
    val attributes: Map<String, String>,
)
