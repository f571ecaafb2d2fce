package com.intuit.spc.authorization.handshake.internal.http.data

import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.MfaOption
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import com.intuit.spc.authorization.mfa.data.ConfirmationType
import com.intuit.spc.authorization.mfa.data.CreatePasswordVoiceConfirmationType
import com.intuit.spc.authorization.mfa.data.EmailConfirmationType
import com.intuit.spc.authorization.mfa.data.PasswordInputConfirmationType
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType
import com.intuit.spc.authorization.mfa.data.SmsOowConfirmationType
import com.intuit.spc.authorization.mfa.data.VoiceConfirmationType

/**
 * The option a challenge token names for this challenge type. A password reset, which the server
 * has no token option for, throws.
 */
internal fun BaseMFATransaction.ChallengeType.toMfaOption(): MfaOption = when (this) {
    BaseMFATransaction.ChallengeType.SMS -> MfaOption.SMS_OTP
    BaseMFATransaction.ChallengeType.VOICE -> MfaOption.VOICE_OTP
    BaseMFATransaction.ChallengeType.EMAIL -> MfaOption.EMAIL_OTP
    BaseMFATransaction.ChallengeType.SMS_OOW -> MfaOption.SMS_OOW
    BaseMFATransaction.ChallengeType.PASSWORD -> MfaOption.PASSWORD
    BaseMFATransaction.ChallengeType.SELECT_ACCOUNT -> MfaOption.SELECT_ACCOUNT
    BaseMFATransaction.ChallengeType.TOTP -> MfaOption.TOTP
    BaseMFATransaction.ChallengeType.PWD_RESET -> throw IllegalArgumentException("No challenge token option for $this")
}

/**
 * The option a challenge token names for the way this confirmation code is sent. The voice
 * variant of the create-password types is a voice call though it extends the SMS type.
 */
internal fun ConfirmationType.toMfaOption(): MfaOption = when (this) {
    is SmsOowConfirmationType -> MfaOption.SMS_OOW
    is CreatePasswordVoiceConfirmationType, is VoiceConfirmationType -> MfaOption.VOICE_OTP
    is SMSConfirmationType -> MfaOption.SMS_OTP
    is EmailConfirmationType -> MfaOption.EMAIL_OTP
    is PasswordInputConfirmationType -> MfaOption.PASSWORD
    else -> throw IllegalArgumentException("No challenge token option for ${javaClass.simpleName}")
}
