package com.intuit.spc.authorization.ui.challenge.collectcontactinfo

/**
 * Whether a collected phone number gets verified: not at all, when the user chooses to, or always.
 */
enum class VerificationType {
    NONE,
    DEFAULT,
    REQUIRED
}
