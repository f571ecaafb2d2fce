package com.intuit.spc.authorization.handshake.internal.validators;

import java.util.regex.Pattern;

/**
 * A {@link TextInputValidator} that accepts text whose length lies within the given bounds and
 * that matches a regular expression as a whole.
 */
public class RegExTextInputValidator implements TextInputValidator {

    private final int minLength;
    private final int maxLength;
    private final Pattern pattern;

    /**
     * @param minLength the fewest characters accepted.
     * @param maxLength the most characters accepted.
     * @param regularExpression the expression the whole text must match; null accepts any text.
     * @param flags the {@link Pattern} flags, e.g. {@link Pattern#CASE_INSENSITIVE} (2).
     */
    public RegExTextInputValidator(int minLength, int maxLength, String regularExpression, int flags) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.pattern = regularExpression != null ? Pattern.compile(regularExpression, flags) : null;
    }

    @Override
    public boolean isValid(String text) {
        if (text == null || text.length() < minLength || text.length() > maxLength) {
            return false;
        }
        return pattern == null || pattern.matcher(text).matches();
    }
}
