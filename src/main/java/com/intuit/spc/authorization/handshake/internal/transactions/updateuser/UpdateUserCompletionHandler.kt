package com.intuit.spc.authorization.handshake.internal.transactions.updateuser

/**
 * A method of signalling the end of a user update.
 */
interface UpdateUserCompletionHandler {

    /**
     * Invoked when the update has ended: [exception] is null on success, else the failure.
     */
    fun updateUserAsyncCompleted(exception: Exception?)

}
