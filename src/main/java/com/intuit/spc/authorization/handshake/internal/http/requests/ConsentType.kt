package com.intuit.spc.authorization.handshake.internal.http.requests

/** The consents the user is asked for; [raw] is the type the consent request sends. */
enum class ConsentType(val raw: String) {
    INTUIT_BRANDING("INTUIT_BRANDING"),
    MARKETING_PREFERENCES("MARKETING_PREFERENCES")
}
