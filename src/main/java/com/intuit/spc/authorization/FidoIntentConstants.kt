/*
 * Groups the string keys for FIDO intents: the actions for registration and challenge outcomes,
 * and the extras that carry an exception, a result type and message, or a server error type and
 * message.
 */
package com.intuit.spc.authorization

internal object FidoIntentConstants {

    /**
     * A receiver's filter must use these same strings for its intents to match.
     */
    object FilterActions {
        const val ACTION_ON_REGISTRATION_PROMPTED = "ACTION_ON_REGISTRATION_PROMPTED"
        const val ACTION_ON_REGISTRATION_SUCCESS = "ACTION_ON_REGISTRATION_SUCCESS"
        const val ACTION_ON_REGISTRATION_FAIL = "ACTION_ON_REGISTRATION_FAIL"
        const val ACTION_FIDO_CHALLENGE_PASSED = "ACTION_FIDO_CHALLENGE_PASSED"
        const val ACTION_FIDO_FAILURE_SIGN_OUT = "ACTION_FIDO_FAILURE_SIGN_OUT"
    }

    object IntentExtraKeys {
        internal const val KEY_EXCEPTION = "KEY_EXCEPTION"
        internal const val KEY_NNL_RESULT_TYPE = "KEY_NNL_RESULT_TYPE"
        internal const val KEY_NNL_RESULT_MESSAGE = "KEY_NNL_RESULT_MESSAGE"
        internal const val KEY_IDENTITY_SERVER_ERROR_TYPE = "KEY_IDENTITY_SERVER_ERROR_TYPE"
        internal const val KEY_IDENTITY_SERVER_ERROR_MESSAGE = "KEY_IDENTITY_SERVER_ERROR_MESSAGE"
    }
}
