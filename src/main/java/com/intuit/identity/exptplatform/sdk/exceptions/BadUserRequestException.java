package com.intuit.identity.exptplatform.sdk.exceptions;

/**
 * The assignment service refused the request for this user (a 4xx answer); retrying cannot help.
 */
public class BadUserRequestException extends AssignmentException {

    public BadUserRequestException(String message) {
        super(message);
    }
}
