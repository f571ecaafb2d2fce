package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction

/** Confirmation through the phone's carrier: the code arrives and is read by a text message. */
open class SmsOowConfirmationType : PhoneNumberConfirmationType() {
    override val challengeType = BaseMFATransaction.ChallengeType.SMS_OOW
    override val metricsScreenIdValue = "SMS OOW"
    override fun getTitle() = "Confirm your phone number"
    override fun getDisplayLabel(context: Context?): String? = context?.getString(R.string.mfa_sms_oow_label)
}
