/*
 * Holds the intent action names for screen-lock challenge outcomes, both deprecated in favour of
 * the FidoIntentConstants.FilterActions entries named in each ReplaceWith.
 */
package com.intuit.spc.authorization

object ScreenLockIntentConstants {
    object FilterActions {
        @Deprecated("FingerprintIntentConstants and ScreenLockIntentConstants are being consolidated.",
            ReplaceWith("FidoIntentConstants.FilterActions.ACTION_FIDO_CHALLENGE_PASSED")
        )
        /**
         * Each value is the same text as its constant name.
         */
        const val ACTION_SCREEN_LOCK_CHALLENGE_PASSED = "ACTION_SCREEN_LOCK_CHALLENGE_PASSED"

        @Deprecated("FingerprintIntentConstants and ScreenLockIntentConstants are being consolidated.",
            ReplaceWith("FidoIntentConstants.FilterActions.ACTION_FIDO_FAILURE_SIGN_OUT")
        )
        const val ACTION_SCREEN_LOCK_FAILURE_SIGN_OUT = "ACTION_SCREEN_LOCK_FAILURE_SIGN_OUT"
    }
}
