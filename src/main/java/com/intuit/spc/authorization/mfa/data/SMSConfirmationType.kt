package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction

/** A code sent by text message. */
open class SMSConfirmationType : PhoneNumberConfirmationType() {
    override val challengeType = BaseMFATransaction.ChallengeType.SMS
    override val metricsScreenIdValue = "SMS OTP"
    override fun getTitle() = "Check your phone"
    override fun getDisplayLabel(context: Context?): String? = context?.getString(R.string.mfa_sms_label)
}
