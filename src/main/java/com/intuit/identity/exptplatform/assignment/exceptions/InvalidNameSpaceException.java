package com.intuit.identity.exptplatform.assignment.exceptions;

/**
 * An entity id was built with an empty namespace.
 */
public class InvalidNameSpaceException extends IllegalArgumentException {

    public InvalidNameSpaceException(String message) {
        super(message);
    }
}
