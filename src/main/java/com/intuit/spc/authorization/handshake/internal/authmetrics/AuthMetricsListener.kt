package com.intuit.spc.authorization.handshake.internal.authmetrics

import com.intuit.spc.authorization.handshake.internal.http.exceptions.RemoteLoggingServiceException

/** Told when a metrics event is stored and when a batch of events was sent or failed to send. */
interface AuthMetricsListener {

    fun onInsert()

    fun onSendSuccess()

    fun onSendFailed(exception: RemoteLoggingServiceException)
}
