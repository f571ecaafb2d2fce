/*
 * The password row of the challenge-option list; its label is the localized password string, or
 * null with no context.
 */
package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.R

/** The user's password. */
open class PasswordInputConfirmationType : ConfirmationType() {
    override fun getDisplayLabel(context: Context?): String? = context?.getString(R.string.mfa_password_label)
}
