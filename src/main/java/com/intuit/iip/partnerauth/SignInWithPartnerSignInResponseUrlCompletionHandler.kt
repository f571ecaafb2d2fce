package com.intuit.iip.partnerauth

/**
 * A method of signalling the end of a sign in from a partner sign-in response URL.
 */
interface SignInWithPartnerSignInResponseUrlCompletionHandler {

    /**
     * Invoked when the user is signed in.
     */
    fun signInWithPartnerSignInResponseUrlCompleted()

    /**
     * Invoked when the sign in has failed.
     */
    fun signInWithPartnerSignInResponseUrlFailed(exception: Exception)
}
