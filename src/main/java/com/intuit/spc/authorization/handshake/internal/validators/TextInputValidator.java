package com.intuit.spc.authorization.handshake.internal.validators;

/**
 * Checks the text a user typed into one input field (user ID, email, phone, password, security
 * answer) before it is sent.
 */
public interface TextInputValidator {

    /**
     * @param text the text as typed.
     * @return true when the text may be sent.
     */
    boolean isValid(String text);
}
