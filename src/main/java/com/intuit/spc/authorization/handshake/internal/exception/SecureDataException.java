/*
 * Each constructor writes an error log entry when the exception is created, describing the
 * message, the cause or both.
 */
package com.intuit.spc.authorization.handshake.internal.exception;

import com.intuit.spc.authorization.handshake.internal.Logger;

public class SecureDataException extends IntuitAuthorizationException {

    /**
     * Calls cause.toString(), so this overload expects a non-null cause.
     */
    public SecureDataException(Throwable cause) {
        super(cause);
        Logger.getInstance().logError("throwing SecureDataException. cause=" + cause.toString());
    }

    public SecureDataException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        Logger.getInstance().logError("throwing SecureDataException. errorMessage=" + errorMessage + " cause=" + cause);
    }

    public SecureDataException(String errorMessage) {
        super(errorMessage);
        Logger.getInstance().logError("throwing SecureDataException. errorMessage=" + errorMessage);
    }
}
