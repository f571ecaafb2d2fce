package com.intuit.spc.authorization.handshake

/**
 * Told the email address of the account the server suggests signing in with (null for none).
 */
interface BestAccountLookupCompletionHandler {

    fun bestAccountLookupCompleted(suggestedEmail: String?)

    fun bestAccountLookupFailed(exception: Exception)

}
