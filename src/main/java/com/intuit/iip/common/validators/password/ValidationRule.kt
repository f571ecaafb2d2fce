package com.intuit.iip.common.validators.password

/**
 * One rule a new password must pass. A basic rule is always shown with its state; an extended rule
 * is shown only while it is broken.
 */
sealed class ValidationRule(val ruleType: ValidationRuleType) {

    enum class ValidationRuleType {
        Basic,
        Extended
    }

    abstract fun isValid(context: PasswordValidator.ValidationContext): Boolean
}

class MinLengthRule(val minLength: Int) : ValidationRule(ValidationRuleType.Basic) {
    override fun isValid(context: PasswordValidator.ValidationContext) = context.password.length >= minLength
}

class MaxLengthRule(val maxLength: Int) : ValidationRule(ValidationRuleType.Extended) {
    override fun isValid(context: PasswordValidator.ValidationContext) = context.password.length <= maxLength
}

class UpperAndLowerCaseRule : ValidationRule(ValidationRuleType.Basic) {
    override fun isValid(context: PasswordValidator.ValidationContext) =
        context.password.any { it.isUpperCase() } && context.password.any { it.isLowerCase() }
}

class NumberRule : ValidationRule(ValidationRuleType.Basic) {
    override fun isValid(context: PasswordValidator.ValidationContext) = context.password.any { it in '0'..'9' }
}

/** ASCII punctuation and the Latin-1 symbols count as special characters; space does not. */
class SpecialCharRule : ValidationRule(ValidationRuleType.Basic) {
    override fun isValid(context: PasswordValidator.ValidationContext) = context.password.any { c ->
        c.code in 33..47 || c.code in 58..64 || c.code in 91..96 || c.code in 123..126 ||
            c.code in 161..191 || c.code == 215 || c.code == 247
    }
}

class NoSpaceRule : ValidationRule(ValidationRuleType.Extended) {
    override fun isValid(context: PasswordValidator.ValidationContext) = context.password.none { it.isWhitespace() }
}

/** Only printable ASCII and Latin-1 characters may be used. */
class ValidCharactersRule : ValidationRule(ValidationRuleType.Extended) {
    override fun isValid(context: PasswordValidator.ValidationContext) =
        context.password.all { c -> c.code in 32..126 || c.code in 160..255 }
}

/** The user ID (or email) must not contain the password. */
class PasswordInUserIdRule : ValidationRule(ValidationRuleType.Extended) {
    override fun isValid(context: PasswordValidator.ValidationContext) = context.password.isEmpty() ||
        (!context.username.contains(context.password, ignoreCase = true) &&
            !context.email.contains(context.password, ignoreCase = true))
}

/** The password must not contain the user ID (or email). */
class UserIdInPasswordRule : ValidationRule(ValidationRuleType.Extended) {
    override fun isValid(context: PasswordValidator.ValidationContext) =
        (context.username.isEmpty() || !context.password.contains(context.username, ignoreCase = true)) &&
            (context.email.isEmpty() || !context.password.contains(context.email, ignoreCase = true))
}
