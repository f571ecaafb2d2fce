package com.intuit.iip.common.util

import com.intuit.spc.authorization.handshake.internal.validators.RegExTextInputValidator
import com.intuit.spc.authorization.handshake.internal.validators.TextInputValidator
import java.util.regex.Pattern

/**
 * The text validators of the sign-in, sign-up, welcome-back and collect-contact-info forms: the
 * email address and the user ID typed to sign in, the user ID chosen for a new account and the
 * security answer. Email addresses are matched without regard to case.
 */
class SignUpSignInInputServices {

    @JvmField
    val emailAddressValidator: TextInputValidator = RegExTextInputValidator(
        1, 100, "[A-Z0-9._%+'-]+@[A-Z0-9-]+(\\.[A-Z0-9-]+)*\\.[A-Z]{2,}", Pattern.CASE_INSENSITIVE
    )

    /** An existing user ID, which may also be an email address or a phone number. */
    @JvmField
    val userIdValidator: TextInputValidator = RegExTextInputValidator(4, 256, "\\S+", 0)

    /** A new user ID: letters, digits and the characters @ . _ - + only. */
    @JvmField
    val createUserIdValidator: TextInputValidator = RegExTextInputValidator(4, 254, "[A-Za-z0-9@._+-]+", 0)

    /** Any answer of two characters or more that is not only spaces. */
    @JvmField
    val securityAnswerValidator: TextInputValidator = RegExTextInputValidator(2, 100, "(?s).*\\S.*", 0)
}
