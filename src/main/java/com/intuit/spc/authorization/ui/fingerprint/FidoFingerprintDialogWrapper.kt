package com.intuit.spc.authorization.ui.fingerprint

import androidx.annotation.StringRes
import com.intuit.spc.authorization.R

/**
 * How the fingerprint prompt of the FIDO authenticator looks for the flow about to show it: set
 * by the FIDO sign-in and registration challenges before they start the authenticator.
 */
class FidoFingerprintDialogWrapper {
    companion object {
        /** Whether the prompt offers the user another way to unlock. */
        var allowAlternate: Boolean = false

        /** The text the prompt shows under its title. */
        @StringRes
        var descriptionStringResource: Int = R.string.fingerprint_description_sign_in
    }
}
