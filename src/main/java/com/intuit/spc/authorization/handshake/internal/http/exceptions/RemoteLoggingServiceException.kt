package com.intuit.spc.authorization.handshake.internal.http.exceptions

import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException

/**
 * An error response of the remote logging service: the HTTP status and the service's message.
 */
class RemoteLoggingServiceException(
    statusCode: Int,
    message: String?
) : NetworkCommunicationException(statusCode, message, null)
