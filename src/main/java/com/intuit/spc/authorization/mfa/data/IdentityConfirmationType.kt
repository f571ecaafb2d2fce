package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.R

/** Identity-proofing questions for the [country] of the user. */
open class IdentityConfirmationType : ConfirmationType() {
    override fun getDisplayLabel(context: Context?): String? = context?.getString(R.string.mfa_identity_label)
}
