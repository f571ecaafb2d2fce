package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.R

/** Help from customer support, shown as a link to the sign-in help page. */
open class CareConfirmationType : ConfirmationType() {
    override fun getDisplayLabel(context: Context?): String? = context?.getString(R.string.mfa_care_label)
}
