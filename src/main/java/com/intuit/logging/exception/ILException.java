package com.intuit.logging.exception;

/** Raised when logging is used before it is set up or is given an invalid configuration. */
public class ILException extends Exception {
    public ILException(String message) {
        super(message);
    }
}
