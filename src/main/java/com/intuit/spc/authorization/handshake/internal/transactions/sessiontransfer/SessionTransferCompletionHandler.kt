package com.intuit.spc.authorization.handshake.internal.transactions.sessiontransfer

/**
 * A method of signalling the end of a session transfer between two clients.
 */
interface SessionTransferCompletionHandler {

    fun sessionTransferCompleted()

    fun sessionTransferFailed(exception: Exception)

}
