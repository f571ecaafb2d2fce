/*
 * Keeps the older fingerprint action names, each deprecated in favour of the FIDO constant its
 * ReplaceWith names.
 */
package com.intuit.spc.authorization

internal object FingerprintIntentConstants {

    object FilterActions {
        @Deprecated(
            "FingerprintIntentConstants and ScreenLockIntentConstants are being consolidated.",
            ReplaceWith("FidoIntentConstants.FilterActions.ACTION_FIDO_CHALLENGE_PASSED")
        )
        /**
         * Its value differs from the FIDO replacement's string, so switching to that constant also
         * changes the action that receivers must match.
         */
        const val ACTION_FINGERPRINT_CHALLENGE_PASSED = "ACTION_FINGERPRINT_CHALLENGE_PASSED"

        @Deprecated(
            "FingerprintIntentConstants and ScreenLockIntentConstants are being consolidated.",
            ReplaceWith("FidoIntentConstants.FilterActions.ACTION_FIDO_FAILURE_SIGN_OUT")
        )
        const val ACTION_FINGERPRINT_FAILURE_SIGN_OUT = "ACTION_FINGERPRINT_FAILURE_SIGN_OUT"
    }
}
