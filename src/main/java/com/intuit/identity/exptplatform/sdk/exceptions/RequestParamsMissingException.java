package com.intuit.identity.exptplatform.sdk.exceptions;

/**
 * An assignment call lacked a parameter it needs.
 */
public class RequestParamsMissingException extends AssignmentException {

    public RequestParamsMissingException(String message) {
        super(message);
    }
}
