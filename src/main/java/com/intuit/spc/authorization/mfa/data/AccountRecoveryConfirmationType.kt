/*
 * The account-recovery row of the challenge-option list; its label is the localized
 * account-recovery string, or null without a context.
 */
package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.R

/** Recovering the account on the web. */
open class AccountRecoveryConfirmationType : ConfirmationType() {
    override fun getDisplayLabel(context: Context?): String? = context?.getString(R.string.mfa_account_recovery_label)
}
