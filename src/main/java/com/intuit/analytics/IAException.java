package com.intuit.analytics;

/**
 * Thrown when the analytics client cannot be set up from its configuration.
 */
public class IAException extends Exception {

    public IAException(String message) {
        super(message);
    }
}
