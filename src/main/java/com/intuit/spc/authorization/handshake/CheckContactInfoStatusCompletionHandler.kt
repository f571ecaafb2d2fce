package com.intuit.spc.authorization.handshake

/**
 * Told what the server says about the user's contact information: what must be updated or
 * verified, and the values it holds.
 */
interface CheckContactInfoStatusCompletionHandler {

    fun onCheckContactInfoStatusCompleted(
        emailUpdateRequired: Boolean,
        phoneUpdateRequired: Boolean,
        phoneVerificationRequired: Boolean,
        fullNameUpdateRequired: Boolean,
        email: String?,
        username: String?,
        firstName: String?,
        lastName: String?,
        recoveryPhoneNumber: String?
    )

    fun onCheckContactInfoStatusFailed(exception: Exception)

}
