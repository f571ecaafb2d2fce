package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction

/**
 * A time-based code shown by an authenticator app; [codeLength] is the length of its codes.
 */
open class GoogleAuthenticatorConfirmationType(codeLength: Int, context: Context?) : ConfirmationCodeEntryType() {

    /** Whether the authenticator app is on the device when this type is made. */
    val isGoogleAuthenticatorAppInstalled: Boolean = context?.packageManager
        ?.getLaunchIntentForPackage(AUTHENTICATOR_PACKAGE) != null

    init {
        confirmationCodeLength = codeLength
    }

    override val challengeType = BaseMFATransaction.ChallengeType.TOTP
    override val metricsScreenIdValue = "TOTP"
    override fun getTitle() = "Enter the code from your authenticator app"
    override fun getHelpText() = if (isGoogleAuthenticatorAppInstalled) "Open authenticator app" else "Try another way"
    override fun getDescription() = "Enter the $confirmationCodeLength-digit code your authenticator app shows."
    override fun getDescription(context: Context): String =
        context.getString(R.string.mfa_totp_confirmation_code_entry_description)
    override fun getDisplayLabel(context: Context?): String? = context?.getString(R.string.mfa_totp_label)
    override fun getDisplayValue(): String? = null

    companion object {
        const val AUTHENTICATOR_PACKAGE = "com.google.android.apps.authenticator2"
    }
}
