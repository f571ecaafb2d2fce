package com.intuit.spc.authorization.handshake.internal.http.exceptions

import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException.IdentityServerErrorType
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException

/**
 * An error response of the identity (IUS) service: its parsed error type, the HTTP status and the
 * message to show.
 */
class IUSServiceException(
    val errorType: IdentityServerErrorType,
    statusCode: Int,
    message: String?
) : NetworkCommunicationException(statusCode, message, null) {

    /**
     * Throws the same error again with [message] in place of the service's own, so a request can
     * give the user a message that fits its step.
     */
    fun rethrowWithMessage(message: String?): Nothing {
        throw IUSServiceException(errorType, httpStatusCode, message).also { it.stackTrace = stackTrace }
    }
}
