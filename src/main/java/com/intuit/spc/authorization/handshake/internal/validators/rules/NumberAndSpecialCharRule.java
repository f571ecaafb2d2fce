package com.intuit.spc.authorization.handshake.internal.validators.rules;

import android.content.Context;

import com.intuit.spc.authorization.R;

/**
 * Passes only when the password holds at least one digit and one special character. The other
 * arguments and the email flag are ignored.
 */
public class NumberAndSpecialCharRule extends BaseValidationRule {

    /**
     * Constructs a rule used for determining if a passcode contains a digit and a non alphanumeric character
     *
     * @param context The context used to resolve a localized rule message
     */
    public NumberAndSpecialCharRule (final Context context) {
        setRuleMessage(context);
        setRuleType();
    }

    /**
     * Determines if the given password has a number and a special character in it.
     */
    @Override
    protected boolean isValidInternal(final String password, final String irrelevantValue1, final String irrelevantValue2, final boolean emailAddressIsUserId) {
        boolean valid;
        if (password == null || password.isEmpty()) {
            // A null password is rejected the same way as an empty one.
            valid = false; //zero length passwords are not allowed
        } else {
            // A line terminator anywhere makes this false, because '.' does not match it and
            // matches() needs the whole string. \d matches only ASCII digits here.
            final boolean containsNumber = password.matches(".*\\d+.*");
            final boolean containsSpecialChar = containsSpecialCharacter(password);
            valid = (containsNumber && containsSpecialChar);
        }
        return valid;
    }

    public void setRuleMessage(Context context) {
        ruleMessage = context.getString(R.string.sign_up_passcode_numbers_chars);
    }

    public void setRuleType() {
        this.ruleType = ValidationRuleType.Basic;
    }

    /**
     * Returns true if the given string contains at least one printable character that is neither
     * a letter, a digit nor a space.
     */
    private boolean containsSpecialCharacter(final String str) {
        boolean isSpecialPresent = false;
        if (str != null && !str.isEmpty()) {
            // Chars are compared as UTF-16 code units. Space (32), DEL (127) and the no-break
            // space (160) never count, and nothing above 255 counts.
            for (final char c:str.toCharArray()) {
                // ASCII punctuation before the digits (space excluded)
                if( (c > 32) && (c < 48)
                        // between the digits and the upper case letters
                        || ((c > 57) && (c < 65))
                        // between the upper and lower case letters
                        || ((c > 90) && (c < 97))
                        // after the lower case letters
                        || ((c > 122) && (c < 127))
                        // Latin-1 symbols, multiplication and division signs
                        || ((c > 160) && (c < 192))
                        || (c == 215) || (c == 247)) {
                    // One special character is enough, so the scan stops at the first match.
                    isSpecialPresent = true;
                    break;
                }
            }
        }
        return isSpecialPresent;
    }
}
