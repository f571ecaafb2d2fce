package com.intuit.spc.authorization.handshake

/**
 * Told when a sign-out has finished. The local data is cleared either way; [error] says whether
 * revoking the tokens at the server failed.
 */
fun interface SignOutCompletionHandler {

    fun onSignOutCompleted(error: Throwable?)

}
