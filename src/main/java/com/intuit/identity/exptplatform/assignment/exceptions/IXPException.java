package com.intuit.identity.exptplatform.assignment.exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The experiment platform client failed: it is offline or shut down, its cache could not be
 * read, or a call to the platform's servers failed. The cause, when given, is the failure
 * underneath.
 */
public class IXPException extends RuntimeException {

    public IXPException(String message) {
        super(message);
    }

    public IXPException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The stack trace of the given failure as text, for logs and messages.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
