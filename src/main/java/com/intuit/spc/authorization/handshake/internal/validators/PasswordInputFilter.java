package com.intuit.spc.authorization.handshake.internal.validators;

import android.widget.EditText;

/**
 * InputFilter used to restrict password characters
 */
public class PasswordInputFilter extends EditTextInputFilter {

    /**
     * Check if a character is acceptable in a password
     * Allows printable ASCII and Latin-1 characters but not spaces, control characters or characters beyond Latin-1
     *
     * @param charAt
     * @return true - is disallowed, false - allowed
     */
    @Override
    protected boolean isBadCharacter(final char charAt) {
        // Rejects space and everything below it, DEL through no-break space (0x7F to 0xA0), and
        // anything above 0xFF. For example, '!' (0x21) and 'é' (0xE9) pass.
        return (charAt <= ' ')
                || (charAt > '~') && (charAt <= '\u00a0') // DEL, C1 control characters and no-break space
                || (charAt > '\u00ff');   // Characters beyond Latin-1
    }

    /**
     * Prepare an EditText to use a password filter
     * @param editText
     */
    public static void setPasswordInputFilters(final EditText editText) {
        try {
            // Reflection exceptions are only printed and never reach the caller.
            addEditTextInputFilter(editText, PasswordInputFilter.class);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
