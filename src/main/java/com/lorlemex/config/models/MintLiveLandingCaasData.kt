/*
 * Holds a header title and one optional card per landing state; every property defaults to null,
 * so fields missing from the input stay null.
 */
package com.lorlemex.config.models

data class MintLiveLandingCaasData(
    var headerTitle: String? = null,
    var preFirstAppointment: LandingCardData? = null,
    var activeAppointment: LandingCardData? = null,
    var activeAppointmentWithPreboarding: LandingCardData? = null,
    var postFirstAppointmentNoChat: LandingCardData? = null,
    var postFirstAppointmentWithChat: LandingCardData? = null,
    var error: LandingCardData? = null
)
