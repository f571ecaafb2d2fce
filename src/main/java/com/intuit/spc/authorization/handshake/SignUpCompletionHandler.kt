package com.intuit.spc.authorization.handshake

/**
 * The sign up callbacks to be implemented to allow for handling the outcome of a sign up.
 */
interface SignUpCompletionHandler {

    /**
     * Invoked when the account is created, with its [username], [userIdPseudonym] and the
     * [scopes] asked for.
     */
    fun signUpCompleted(username: String?, userIdPseudonym: String?, scopes: Collection<String>?)

    /**
     * Invoked when the sign up has failed.
     */
    fun signUpFailed(exception: Exception)

}
