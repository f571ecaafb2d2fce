package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction

/** A code sent by email. */
open class EmailConfirmationType : ConfirmationCodeEntryType() {
    override val challengeType = BaseMFATransaction.ChallengeType.EMAIL
    override val metricsScreenIdValue = "Email OTP"
    override fun getTitle() = "Check your email"
    override fun getInfoText(): String? = "The email may take a few minutes to arrive; check your spam folder too."
    override fun getDisplayLabel(context: Context?): String? = context?.getString(R.string.mfa_email_label)
}
