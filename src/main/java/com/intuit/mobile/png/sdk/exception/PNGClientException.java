package com.intuit.mobile.png.sdk.exception;

/**
 * Thrown when a {@link com.intuit.mobile.png.sdk.PushClient} cannot be created.
 */
public class PNGClientException extends Exception {

    public PNGClientException(String message) {
        super(message);
    }
}
