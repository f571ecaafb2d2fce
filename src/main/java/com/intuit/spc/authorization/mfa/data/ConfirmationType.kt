package com.intuit.spc.authorization.mfa.data

import android.content.Context
import java.io.Serializable

/**
 * One way the user can confirm who they are (a code by text, call or email, an authenticator app,
 * identity questions, a password, support). Shown as a row in the list of challenge options.
 */
abstract class ConfirmationType : Serializable {

    /** The masked contact (e.g. `"***3553"`) the confirmation goes to, if any. */
    var maskedDestination: String? = null

    /** The country of the contact or of the identity questions, if any. */
    var country: String? = null

    /** The row label for this option. */
    abstract fun getDisplayLabel(context: Context?): String?

    /** The second line of the row: the masked destination. */
    open fun getDisplayValue(): String? = maskedDestination

    open fun getDisplayValue(context: Context?): String? = getDisplayValue()
}
