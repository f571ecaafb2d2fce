package com.intuit.identity.exptplatform.android.exceptions;

/**
 * Checked failure of a call to the persistent assignment service.
 */
public class IXPPersistentAssignmentException extends Exception {

    public IXPPersistentAssignmentException(String message) {
        super(message);
    }

    public IXPPersistentAssignmentException(String message, Throwable cause) {
        super(message, cause);
    }
}
