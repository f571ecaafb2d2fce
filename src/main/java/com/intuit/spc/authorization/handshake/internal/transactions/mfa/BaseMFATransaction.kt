/*
 * Holds one enum naming the challenge kinds, nested in an internal object.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.mfa

internal object BaseMFATransaction {
    enum class ChallengeType {
        TOTP, EMAIL, SMS, VOICE, PWD_RESET, SMS_OOW, PASSWORD, SELECT_ACCOUNT
    }
}
