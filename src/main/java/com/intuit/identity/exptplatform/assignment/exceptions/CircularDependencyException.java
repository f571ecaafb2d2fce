package com.intuit.identity.exptplatform.assignment.exceptions;

/**
 * Experiments depend on each other in a circle.
 */
public class CircularDependencyException extends IXPException {

    public CircularDependencyException(String message) {
        super(message);
    }
}
