package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/** Identifies one metrics event: its own id and when it was created (UTC, ISO 8601). */
data class IdentificationData(
    @SerializedName("eventId")
    val eventId: String,
    @SerializedName("createdAt")
    val createdAt: String,
) {
    constructor(createdAt: Date) : this(
        UUID.randomUUID().toString(),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(createdAt)
    )
}
