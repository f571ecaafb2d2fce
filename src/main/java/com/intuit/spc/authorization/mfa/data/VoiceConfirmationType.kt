package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction

/** A code read out in a phone call. */
open class VoiceConfirmationType : PhoneNumberConfirmationType() {
    override val challengeType = BaseMFATransaction.ChallengeType.VOICE
    override val metricsScreenIdValue = "Voice OTP"
    override fun getTitle() = "Answer your phone"
    override fun getDescription() = "Enter the $confirmationCodeLength-digit code we said in the call to"
    override fun getDisplayLabel(context: Context?): String? = context?.getString(R.string.mfa_voice_label)
}
