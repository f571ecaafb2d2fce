package com.intuit.spc.authorization.handshake.internal.http.data

/**
 * Why the user sets a new password: the server asked for it at sign-in (in the classic or the
 * identifier-first sign-in), a challenge collects one, or a step-up asks for it. A sign-in update
 * goes to the post-auth-challenges path. [value] is the flow the reset request sends.
 */
enum class UpdatePasswordFlow(val value: String) {
    SIGN_IN("SIGN_IN"),
    IDF_SIGN_IN("IDF_SIGN_IN"),
    COLLECT("COLLECT"),
    STEP_UP("STEP_UP")
}
