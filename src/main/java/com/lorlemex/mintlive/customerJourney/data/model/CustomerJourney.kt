/*
 * Models one customer's journey: a required state, plus an optional name, appointment time string
 * and engagement that all default to null.
 */
package com.lorlemex.mintlive.customerJourney.data.model

data class CustomerJourney(
    val firstName: String? = null,
    val customerJourneyState: CustomerJourneyState,
    val appointmentDateTime: String? = null,
    val engagement: Engagement? = null
)
