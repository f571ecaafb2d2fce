package com.intuit.identity.exptplatform.sdk.exceptions;

/**
 * An experiment assignment could not be made: a missing or bad id, or a failed call to one of
 * the experiment platform's services (config, persistence, tags, customer data). The cause, when
 * given, is the failure underneath.
 */
public class AssignmentException extends Exception {

    public AssignmentException(String message) {
        super(message);
    }

    public AssignmentException(String message, Throwable cause) {
        super(message, cause);
    }
}
