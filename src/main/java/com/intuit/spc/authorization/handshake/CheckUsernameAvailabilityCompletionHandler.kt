package com.intuit.spc.authorization.handshake

/**
 * Told whether a username is still free for a new account.
 */
interface CheckUsernameAvailabilityCompletionHandler {

    fun onCheckUsernameAvailableSuccess(isUsernameAvailable: Boolean)

    fun onCheckUsernameAvailableFailed(exception: Exception)

}
