package com.intuit.spc.authorization.handshake.internal.http

/**
 * The challenges the identity server can ask the user to pass. Gson maps the server's challenge
 * "type" onto these names, and the names are sent back in the intuit_accept_authchallenge header.
 * TOTP and IDP are the names the older MFA screens know for the time-based code and the identity
 * proofing challenges.
 */
enum class AuthChallenge {
    PASSWORD,
    COLLECT_PASSWORD,
    PASSWORD_RESET,
    USERNAME_RESET,
    CAPTCHA,
    CARE,
    SMS_OTP,
    VOICE_OTP,
    EMAIL_OTP,
    TIME_BASED_OTP,
    TOTP,
    SMS_OOW,
    VOICE_OOW,
    AR_OOW_KBA,
    IDENTITY_PROOFING,
    IDP,
    SELECT_ACCOUNT,
    POST_AUTH_CHALLENGES,
    COLLECT_RECOVERY_EMAIL,
    COLLECT_RECOVERY_PHONE,
    COLLECT_RECOVERY_EMAIL_OR_PHONE,
    COLLECT_CONFIRM_RECOVERY_PHONE,
    CONSENT_7216_TY18
}
