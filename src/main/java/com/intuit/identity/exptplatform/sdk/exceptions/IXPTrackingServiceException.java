/*
 * Checked, unlike the runtime AssignmentException, so each caller must catch or declare it; the
 * two-argument form keeps the cause.
 */
package com.intuit.identity.exptplatform.sdk.exceptions;

/**
 * Tracking data could not be posted.
 */
public class IXPTrackingServiceException extends Exception {

    public IXPTrackingServiceException(String message) {
        super(message);
    }

    public IXPTrackingServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
