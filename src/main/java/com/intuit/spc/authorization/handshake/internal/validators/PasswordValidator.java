/*
 * Builds the password rules for the create-password view from the iip form validator's rules,
 * keeping their order. Each iip rule is wrapped in a FormRule with a localized message, except
 * that the special-character rule is dropped and the number rule is replaced by a
 * NumberAndSpecialCharRule. isValid runs the list in order and stops at the first failure.
 * getValidationRules hands out the same list.
 */
package com.intuit.spc.authorization.handshake.internal.validators;

import android.content.Context;

import com.intuit.iip.common.validators.password.MaxLengthRule;
import com.intuit.iip.common.validators.password.MinLengthRule;
import com.intuit.iip.common.validators.password.NoSpaceRule;
import com.intuit.iip.common.validators.password.NumberRule;
import com.intuit.iip.common.validators.password.PasswordInUserIdRule;
import com.intuit.iip.common.validators.password.SpecialCharRule;
import com.intuit.iip.common.validators.password.UpperAndLowerCaseRule;
import com.intuit.iip.common.validators.password.UserIdInPasswordRule;
import com.intuit.iip.common.validators.password.ValidationRule;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.validators.rules.BaseValidationRule;
import com.intuit.spc.authorization.handshake.internal.validators.rules.NumberAndSpecialCharRule;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules a new password must pass, with their messages, for the create-password view. They are
 * the rules of the form validator in iip, with the digit and special-character rules shown as one.
 */
public class PasswordValidator {

    /** The password to check, with the user ID and email it must not contain or be contained in. */
    public static class ValidationContext {
        private final String password;
        private final String username;
        private final String email;
        private final boolean emailAddressIsUserId;

        public ValidationContext(String password, String username, String email, boolean emailAddressIsUserId) {
            // Nulls become empty strings, so the getters never return null.
            this.password = password != null ? password : "";
            this.username = username != null ? username : "";
            this.email = email != null ? email : "";
            this.emailAddressIsUserId = emailAddressIsUserId;
        }

        public String getPassword() {
            return password;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public boolean isEmailAddressIsUserId() {
            return emailAddressIsUserId;
        }
    }

    /**
     * The list is filled once in the constructor, and getValidationRules returns this same
     * instance, so a caller that changes it changes what isValid checks.
     */
    private final List<BaseValidationRule> validationRules = new ArrayList<>();

    public PasswordValidator(final Context context) {
        for (final ValidationRule rule : new com.intuit.iip.common.validators.password.PasswordValidator().getValidationRules()) {
            // The special-character rule is skipped instead of wrapped, because the combined rule
            // added for NumberRule stands for it, and keeping both would show the check twice.
            if (rule instanceof SpecialCharRule) {
                continue;
            }
            if (rule instanceof NumberRule) {
                // The combined rule takes the number rule's place in the order, so if iip lists
                // min, max, number, special, the result is min, max, number-and-special.
                validationRules.add(new NumberAndSpecialCharRule(context));
                continue;
            }
            final String message;
            if (rule instanceof MinLengthRule) {
                // Length messages take the rule's bound as a format argument, so a minimum of 8
                // fills the string's placeholder with 8.
                message = context.getString(R.string.sign_up_passcode_min_length, ((MinLengthRule) rule).getMinLength());
            } else if (rule instanceof MaxLengthRule) {
                message = context.getString(R.string.sign_up_passcode_max_length, ((MaxLengthRule) rule).getMaxLength());
            } else if (rule instanceof PasswordInUserIdRule) {
                message = context.getString(R.string.sign_up_id_contains_passcode);
            } else if (rule instanceof UserIdInPasswordRule) {
                message = context.getString(R.string.sign_up_passcode_contains_id);
            } else if (rule instanceof UpperAndLowerCaseRule) {
                message = context.getString(R.string.sign_up_passcode_upper_lower);
            } else if (rule instanceof NoSpaceRule) {
                message = context.getString(R.string.sign_up_passcode_no_space);
            } else {
                // Any rule type not matched above gets the Latin-characters message, so a new iip
                // rule would show this text.
                message = context.getString(R.string.sign_up_passcode_latin);
            }
            validationRules.add(new FormRule(rule, message));
        }
    }

    public List<BaseValidationRule> getValidationRules() {
        return validationRules;
    }

    /**
     * True when the password passes every rule.
     */
    public boolean isValid(final ValidationContext validationContext) {
        for (final BaseValidationRule rule : validationRules) {
            // The check returns at the first failing rule, and an empty list makes every password
            // valid.
            if (!rule.isValid(validationContext)) {
                return false;
            }
        }
        return true;
    }

    /** One of the form validator's rules with its message. */
    private static final class FormRule extends BaseValidationRule {
        private final ValidationRule rule;

        FormRule(final ValidationRule rule, final String message) {
            this.rule = rule;
            this.ruleMessage = message;
            // Only Basic maps to Basic, and every other iip rule type becomes Extended.
            this.ruleType = rule.getRuleType() == ValidationRule.ValidationRuleType.Basic
                    ? ValidationRuleType.Basic : ValidationRuleType.Extended;
        }

        @Override
        protected boolean isValidInternal(String password, String username, String email, boolean emailAddressIsUserId) {
            // emailAddressIsUserId is not passed on, because the iip context takes only password,
            // username and email, and a new context is built for each check.
            return rule.isValid(new com.intuit.iip.common.validators.password.PasswordValidator.ValidationContext(password, username, email));
        }
    }
}
