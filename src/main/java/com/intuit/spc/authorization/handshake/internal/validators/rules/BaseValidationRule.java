package com.intuit.spc.authorization.handshake.internal.validators.rules;

import com.intuit.spc.authorization.handshake.internal.validators.PasswordValidator;

/**
 * One rule a new password must pass, with the message the password view shows for it. A basic
 * rule is always listed with its state; an extended rule is listed only while it is broken.
 */
public abstract class BaseValidationRule {

    public enum ValidationRuleType {
        Basic,
        Extended
    }

    protected String ruleMessage;
    protected ValidationRuleType ruleType;

    public String getRuleMessage() {
        return ruleMessage;
    }

    public ValidationRuleType getRuleType() {
        return ruleType;
    }

    /**
     * Checks the context's password against this rule.
     */
    public boolean isValid(final PasswordValidator.ValidationContext validationContext) {
        return isValidInternal(validationContext.getPassword(), validationContext.getUsername(),
                validationContext.getEmail(), validationContext.isEmailAddressIsUserId());
    }

    protected abstract boolean isValidInternal(String password, String username, String email,
                                               boolean emailAddressIsUserId);
}
