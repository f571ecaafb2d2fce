/*
 * Models an engagement with a nullable id and status and an optional appointment time string.
 */
package com.lorlemex.mintlive.customerJourney.data.model

data class Engagement(
    val id: String?,
    val status: Status?,
    val appointmentDateTime: String? = null
)
