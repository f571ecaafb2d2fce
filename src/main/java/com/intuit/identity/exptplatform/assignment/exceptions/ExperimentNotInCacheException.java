package com.intuit.identity.exptplatform.assignment.exceptions;

/**
 * The experiment asked for is not in the client's cache.
 */
public class ExperimentNotInCacheException extends IXPException {

    public ExperimentNotInCacheException(String message) {
        super(message);
    }
}
