package com.intuit.spc.authorization.handshake.internal.transactions.dataobjects

/**
 * The kind of answer a [ChallengeToken] carries back to the server; the name is sent as the
 * token's type.
 */
enum class MfaOption {
    PASSWORD,
    SMS_OTP,
    VOICE_OTP,
    EMAIL_OTP,
    SMS_OOW,
    SELECT_ACCOUNT,
    TOTP
}
