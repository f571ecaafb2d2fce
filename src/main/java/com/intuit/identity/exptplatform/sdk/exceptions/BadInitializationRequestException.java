package com.intuit.identity.exptplatform.sdk.exceptions;

/**
 * The config service refused the start-up request (a 4xx answer); retrying cannot help.
 */
public class BadInitializationRequestException extends IXPClientInitializationException {

    public BadInitializationRequestException(String message) {
        super(message);
    }
}
