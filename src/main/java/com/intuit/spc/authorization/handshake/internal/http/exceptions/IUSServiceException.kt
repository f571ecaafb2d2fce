package com.intuit.spc.authorization.handshake.internal.http.exceptions

import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException.IdentityServerErrorType

/**
 * An error response of the identity (IUS) service: its parsed error type, the HTTP status and the
 * message to show. It is an [IdentityServerException] of that type, the form the screens look for.
 */
class IUSServiceException(
    val errorType: IdentityServerErrorType,
    statusCode: Int,
    message: String?
) : IdentityServerException(errorType, false, statusCode, message.orEmpty(), null) {

    /**
     * Throws the same error again with [message] in place of the service's own, so a request can
     * give the user a message that fits its step.
     */
    fun rethrowWithMessage(message: String?): Nothing {
        throw IUSServiceException(errorType, httpStatusCode, message).also { it.stackTrace = stackTrace }
    }
}
