package com.intuit.spc.authorization.handshake.internal.transactions.validateemail;

import java.util.Locale;

/**
 * Utility class for parsing parts of an OAuth2ValidateEmailResponse instance
 */

public class EmailAsyncValidationResponseParser {

    /**
     *
     * @param rawStatusCode Status code as a string
     * @return An EmailStatusCode corresponding to the given raw status code
     */
    public static EmailStatusCode parseStatusCode(final String rawStatusCode) {
        // Both parsers match the raw text to an enum constant name after upper-casing it with
        // Locale.US, so locale rules such as the Turkish dotted i cannot change the name.
        EmailStatusCode statusCode;
        if (rawStatusCode != null && rawStatusCode.length() != 0) {
            // Non-empty text that matches no constant throws IllegalArgumentException rather than
            // mapping to UNKNOWN.
            statusCode = EmailStatusCode.valueOf(rawStatusCode.toUpperCase(Locale.US));
        } else {
            // Null and empty input both map to UNKNOWN.
            statusCode = EmailStatusCode.UNKNOWN;
        }
        return statusCode;
    }

    /**
     * @param rawStatusType Status type as a string
     * @return An EmailStatusType corresponding to the given raw status type
     */
    public static EmailStatusType parseStatusType(final String rawStatusType) {
        EmailStatusType statusType;
        if (rawStatusType != null && rawStatusType.length() != 0) {
            statusType = EmailStatusType.valueOf(rawStatusType.toUpperCase(Locale.US));
        } else {
            statusType = EmailStatusType.UNKNOWN;
        }
        return statusType;
    }

    /**
     * @param rawSuggestedEmail Suggested email address string
     * @return The given suggested email address if non empty, otherwise an empty string
     */
    public static String parseSuggestedEmail(final String rawSuggestedEmail) {
        String suggestedEmail;
        // Never returns null: null and empty input both become "".
        if (rawSuggestedEmail == null || rawSuggestedEmail.length() == 0) {
            suggestedEmail = "";
        } else {
            suggestedEmail = rawSuggestedEmail;
        }
        return suggestedEmail;
    }
}
