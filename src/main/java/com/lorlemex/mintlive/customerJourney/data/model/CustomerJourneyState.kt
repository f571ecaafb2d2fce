/*
 * Enumerates the journey stages a customer can be in, including an UNKNOWN entry.
 */
package com.lorlemex.mintlive.customerJourney.data.model

enum class CustomerJourneyState {
    FRONTDOOR_SCHEDULE,
    FRONTDOOR_WAITLIST,
    APPOINTMENT_SCHEDULED,
    POST_APPOINTMENT,
    POST_PAYMENT,
    UNVERIFIED_ENGAGEMENT_EXISTS,
    UNKNOWN
}
