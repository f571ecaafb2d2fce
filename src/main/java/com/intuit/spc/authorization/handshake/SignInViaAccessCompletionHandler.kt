package com.intuit.spc.authorization.handshake

import com.intuit.spc.authorization.ui.signin.model.SignInResult

/**
 * The sign in callbacks to be implemented to allow for handling the outcome of a sign in.
 */
interface SignInViaAccessCompletionHandler {

    /**
     * Invoked when the sign in request starts.
     */
    fun signInStarted()

    /**
     * Invoked when the user is signed in.
     */
    fun signInCompleted(result: SignInResult.Completed)

    /**
     * Invoked when challenges must be passed before the user is signed in.
     */
    fun signInChallengeRequired(result: SignInResult.ChallengeRequired)

    /**
     * Invoked when the sign in has failed.
     */
    fun signInFailed(exception: Exception)

}
