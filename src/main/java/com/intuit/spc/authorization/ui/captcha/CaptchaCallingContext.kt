package com.intuit.spc.authorization.ui.captcha

/**
 * The request that asked for a captcha; it travels with the captcha screen so the answer goes back
 * to that request.
 */
enum class CaptchaCallingContext {
    SIGN_IN,
    SIGN_UP,
    EVALUATE_AUTH,
    CHECK_ACCOUNT_AVAILABILITY,
    CHECK_ACCOUNT_MIGRATED,
    CHECK_USERNAME_AVAILABILITY,
    FIDO_AUTH,
    FIDO_REG,
    HYDRATION_TICKET,
    RETRIEVE_WEB_SESSION_HYDRATION_URL
}
