package com.intuit.spc.authorization.handshake.internal.http.requests

/**
 * A failure after the sign-in challenge code was verified; [isCodeValid] tells that the code itself
 * was accepted, so it must not be asked for again.
 */
class VerifySignInChallengeCodeException(
    message: String?,
    val isCodeValid: Boolean,
    cause: Throwable?,
) : Exception(message, cause)
