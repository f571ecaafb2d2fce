package com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier

/**
 * A refused code: [title] and the message are shown to the user, [nextAction] says where the flow
 * goes next.
 */
class VerifyOneTimePasswordException(
    errorTitle: String,
    errorMessage: String?,
    val nextAction: VerifyOneTimePasswordErrorAction,
    cause: Throwable? = null
) : Exception(errorMessage, cause) {
    val title: String = errorTitle
}
