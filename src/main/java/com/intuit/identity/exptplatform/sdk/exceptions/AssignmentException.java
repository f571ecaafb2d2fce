package com.intuit.identity.exptplatform.sdk.exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An experiment assignment could not be made: a missing or bad id, or a failed call to one of
 * the experiment platform's services (config, persistence, tags, customer data). The cause, when
 * given, is the failure underneath.
 */
public class AssignmentException extends RuntimeException {

    public AssignmentException(String message) {
        super(message);
    }

    public AssignmentException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The stack trace of a throwable as text, for log lines.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
