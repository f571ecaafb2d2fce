package com.intuit.iip.common.validators.password

/**
 * The rules a new password must pass, in the order the password field lists them: the basic rules
 * first (always listed), then the extended ones (listed only when broken).
 */
class PasswordValidator {

    /** The password to check, with the username and email it must not contain or be contained in. */
    data class ValidationContext(val password: String, val username: String, val email: String)

    val validationRules: List<ValidationRule> = listOf(
        MinLengthRule(MIN_LENGTH),
        UpperAndLowerCaseRule(),
        NumberRule(),
        SpecialCharRule(),
        MaxLengthRule(MAX_LENGTH),
        NoSpaceRule(),
        ValidCharactersRule(),
        PasswordInUserIdRule(),
        UserIdInPasswordRule()
    )

    companion object {
        private const val MIN_LENGTH = 8
        private const val MAX_LENGTH = 32
    }
}
