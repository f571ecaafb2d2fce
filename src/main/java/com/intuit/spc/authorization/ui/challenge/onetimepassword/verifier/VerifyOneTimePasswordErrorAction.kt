package com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier

/**
 * Where the flow goes after a code was refused.
 */
enum class VerifyOneTimePasswordErrorAction {
    NONE,
    SIGN_IN_AGAIN,
    RETURN_TO_CHALLENGE_OPTIONS_LIST
}
