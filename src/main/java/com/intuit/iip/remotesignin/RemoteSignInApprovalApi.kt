package com.intuit.iip.remotesignin

/**
 * Approves or denies one remote sign-in request; each call throws when the server refuses it.
 */
internal interface RemoteSignInApprovalApi {
    suspend fun approve()

    suspend fun deny()
}
