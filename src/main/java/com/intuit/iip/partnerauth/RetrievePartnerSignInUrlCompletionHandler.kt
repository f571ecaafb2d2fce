package com.intuit.iip.partnerauth

/**
 * A method of signalling the end of retrieving a partner sign-in URL.
 */
interface RetrievePartnerSignInUrlCompletionHandler {

    /**
     * Invoked with the partner sign-in [url] and the [redirectUrlScheme] its response comes back on.
     */
    fun retrievePartnerSignInUrlCompleted(url: String, redirectUrlScheme: String)

    /**
     * Invoked when the URL could not be retrieved.
     */
    fun retrievePartnerSignInUrlFailed(exception: Exception)
}
