/*
 * Static builders for AuthorizationException that compose a readable message before constructing
 * it. The response-value builders only name the offending item. The two server-error builders
 * share one message format and pass all server fields to the matching AuthorizationException
 * constructor.
 */
package com.intuit.spc.authorization.handshake.internal.exception;

import java.util.Locale;

/**
 * This is a helper class for the Authorization SDK
 */
public class AuthorizationExceptionFactory {
    public static AuthorizationException createMissingResponseValueException(String itemName) {
        // Formatted with Locale.US so the text does not depend on the device locale.
        String errorMessage = String.format(Locale.US,"Missing response value for '%s'.", itemName);
        return new AuthorizationException(errorMessage);
    }

    public static AuthorizationException createInvalidResponseValueException(String itemName, String itemValue) {
        String errorMessage = String.format(Locale.US, "Missing response value for '%s'.", itemName);
        return new AuthorizationException(errorMessage);
    }

    public static AuthorizationException createServerErrorException(Integer httpStatusCode, String serverErrorText, AuthorizationServerError identityServerError,
                                                                    String serverErrorDescription, String serverErrorReason, String serverErrorReasonDetail) {
        // Example: text "invalid_grant" with description "Bad password" gives "Error:
        // 'invalid_grant', Description: 'Bad password'". Null text gives "Error: ''", and a null
        // or empty description adds nothing.
        String errorMessage = String.format("Error: '%s'", serverErrorText == null ? "" : serverErrorText);
        if (serverErrorDescription != null && !serverErrorDescription.isEmpty()) {
            errorMessage += String.format(", Description: '%s'", serverErrorDescription);
        }

        return new AuthorizationException(errorMessage, httpStatusCode, serverErrorText, identityServerError, serverErrorDescription, serverErrorReason,
                serverErrorReasonDetail);
    }

    /**
     * Builds the same message, but uses the constructor that parses the raw text into the enum and
     * keeps URI and state.
     */
    public static AuthorizationException createServerErrorException(String serverErrorText, Integer httpStatusCode, String serverErrorDescription,
                                                                    String serverErrorUri,String state) {
        String errorMessage = String.format("Error: '%s'", serverErrorText == null ? "" : serverErrorText);
        if (serverErrorDescription != null && !serverErrorDescription.isEmpty()) {
            errorMessage += String.format(", Description: '%s'", serverErrorDescription);
        }

        return new AuthorizationException(errorMessage, httpStatusCode,serverErrorText, serverErrorDescription, serverErrorUri,state);
    }
}
