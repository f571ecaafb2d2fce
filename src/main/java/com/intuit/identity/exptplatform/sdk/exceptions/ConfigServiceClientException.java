package com.intuit.identity.exptplatform.sdk.exceptions;

/**
 * A call to the experiment config service failed.
 */
public class ConfigServiceClientException extends Exception {

    public ConfigServiceClientException(String message) {
        super(message);
    }

    public ConfigServiceClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
