package com.intuit.spc.authorization.handshake

/**
 * Told whether an email address or phone number is still free for a new account.
 */
interface CheckAccountAvailabilityCompletionHandler {

    fun onCheckAccountAvailabilitySuccess(isAccountAvailable: Boolean)

    fun onCheckAccountAvailabilityFailed(exception: Exception)

}
