/*
 * Holds string constants in two nested objects, where each value is spelled exactly like its
 * constant's name.
 */
package com.intuit.spc.authorization

object SignInIntentConstants {
    /**
     * Renaming a constant here leaves its string value unchanged unless the value is edited as
     * well.
     */
    object IntentExtraKeys {
        const val KEY_USERNAME = "KEY_USERNAME"
        const val KEY_EXCEPTION = "KEY_EXCEPTION"
        const val KEY_SLOT = "KEY_SLOT"
        const val KEY_REQUESTED_SIGN_UP_FLOW_TYPE = "KEY_REQUESTED_SIGN_UP_FLOW_TYPE"
        const val KEY_SCOPES = "KEY_SCOPES"
    }

    /**
     * These six action strings follow the same rule as the keys above.
     */
    object FilterActions {
        const val ACTION_ON_SIGN_IN_SUCCESS = "ACTION_ON_SIGN_IN_SUCCESS"
        const val ACTION_ON_SIGN_IN_FAILURE = "ACTION_ON_SIGN_IN_FAILURE"
        const val ACTION_ON_SIGN_IN_BAILOUT = "ACTION_ON_SIGN_IN_BAILOUT"
        const val ACTION_ON_SIGN_IN_CANCEL = "ACTION_ON_SIGN_IN_CANCEL"
        const val ACTION_ON_SIGN_IN_BACK_BUTTON = "ACTION_ON_SIGN_IN_BACK_BUTTON"
        const val ACTION_ON_SIGN_UP_REQUESTED = "ACTION_ON_SIGN_UP_REQUESTED"
    }

}
