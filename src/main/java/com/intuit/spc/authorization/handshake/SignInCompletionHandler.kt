package com.intuit.spc.authorization.handshake

import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenAsyncTask

/**
 * The sign in callbacks to be implemented to allow for handling the outcome of a sign in.
 */
@Deprecated("Deprecated")
internal interface SignInCompletionHandler {

    /**
     * Invoked when the sign in request starts.
     */
    fun signInStarted()

    /**
     * Invoked when a challenge is discovered during sign in.
     *
     * @param result The result of the sign in attempt.
     */
    fun signInChallengeRequired(result: RequestAccessTokenAsyncTask.Result)

    /**
     * Invoked when the sign in request has completed.
     *
     * @param result The result of the sign in attempt.
     */
    fun signInCompleted(result: RequestAccessTokenAsyncTask.Result)

}
