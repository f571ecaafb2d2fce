package com.intuit.spc.authorization.analytics

/**
 * Used to log telemetry metrics for authorization
 * Screen Id defines pages where we perform an user action
 */
enum class MetricsScreenId(val value: String) {

    /* SIGN IN */

    SIGN_IN("Sign In"),

    SIGN_UP("Sign Up"),

    COLLECT_CONSENT("Collect Consent"),

    SELECT_ACCOUNT("Select Account"),

    INPUT_PASSWORD("Input Password"),

    CREATE_PASSWORD("Create Password"),

    PASSWORD_UPDATE("Password Update"),

    PHONE_PROOFING("Phone Proofing"),

    IDENTITY_PROOFING_PROFILE("Identity Proofing Profile"),

    SECURITY_CHALLENGE("Security Challenge"),

    ADD_PHONE("Add Phone"),

    /**
     * The slash in this string is part of the value.
     */
    ADD_EMAIL_OR_PHONE("Add Email and/or Phone"),

    UPDATE_USER_ID("Update user ID"),

    /* APP LOCK */

    APPLICATION_UNLOCK("Application Unlock"),

    APPLICATION_LOCK_SETTINGS("Application Lock Settings"),

    /**
     * The string says Fingerprint although the constant says BIOMETRIC.
     */
    SUGGEST_BIOMETRIC("Suggest Fingerprint"),

    /* SIGN UP */

    ADD_EMAIL("Add Email"),

    /* SHARED */

    ACCOUNT_INFO_VIEW("Account Info View"),

    ACCOUNT_INFO_BOTTOM_SHEET("Account Info Sheet View"),

    ACCOUNT_INFO_WEB_VIEW("Account Info Web View"),

    ACCOUNT_INFO_SIGN_OUT_CONFIRMATION_DIALOG("Account Info Sign Out Confirmation Dialog"),

    INTUIT_WORKFORCE_SIGN_IN("Intuit Workforce Sign In"),

    /* WEB TO APP SSO */
    WEB_TO_APP_SSO("Web to App SSO")

}
