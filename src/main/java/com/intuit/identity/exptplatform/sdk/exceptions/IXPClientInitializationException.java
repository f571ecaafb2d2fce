package com.intuit.identity.exptplatform.sdk.exceptions;

/**
 * The client could not load the experiments it needs to start.
 */
public class IXPClientInitializationException extends RuntimeException {

    public IXPClientInitializationException(String message) {
        super(message);
    }

    public IXPClientInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
