package com.lorlemex.mintlive.frontdoor.data.model

/**
 * LandingCard maps each value to its own config entry and beacon name.
 */
enum class LandingStatus {
    ACTIVE_APPOINTMENT, //Show Upcoming Appointment Preboarding
    POST_FIRST_APPOINTMENT_NO_CHAT, //Show No Chat Landing
    POST_FIRST_APPOINTMENT_WITH_CHAT, //Show Chat Landing
    ERROR
}
