package com.intuit.iip.sso

/**
 * Callbacks for sign in from web: one for a new request, one for cancellation.
 */
interface SignInFromWebDelegate {
    /**
     * This method will be invoked, when a new app session is invoked by user clicking on a Sign In From Web mweb CTA
     * @param signOutRequested Parameter will be "true", when user has initiated this new session to sign out current user
     * */
    fun signInFromWebRequested(signOutRequested: Boolean)

    /** This method will be invoked, when user cancels the Sign in on the web CTA */
    fun signInFromWebCancelled()
}
