/*
 * Lists every telemetry event name the authorization component can log, grouped by UI interaction,
 * sign-in, app lock, sign-up and other flows. Each constant carries in value the literal string
 * that is logged. The value, not the constant name, tells events apart, so editing a value changes
 * the recorded name while renaming a constant does not.
 */
package com.intuit.spc.authorization.analytics

/**
 * Used to log telemetry metrics for authorization
 * Define all event names that are used across App Auth Component
 */
enum class MetricsEventName(val value: String) {

    /* UI INTERACTION EVENTS */

    PAGE_VIEW("pageView"),

    CLICK("click"),

    /**
     * Written as one lowercase word with no underscore, unlike the snake_case values around it, so
     * it must be matched exactly as written.
     */
    FOCUS_OUT("focusout"),

    /* SIGN IN */

    AUTH_CLIENT_INIT_FAILURE("auth_client_init_failure"),

    COLLECT_CONSENT_SUCCESS("collect_consent_success"),

    COLLECT_CONSENT_FAILURE("collect_consent_failure"),

    COLLECT_CONTACT_INFO_SUCCESS("collect_contact_info_success"),

    COLLECT_CONTACT_INFO_FAILURE("collect_contact_info_failure"),

    IDENTITY_PROOFING_PROFILE_VERIFY_FAILURE("identity_proofing_profile_verify_failure"),

    /* APP LOCK */

    APPLICATION_UNLOCK_PROMPT_PRESENTED("application_unlock_prompt_presented"),

    /**
     * Several BIOMETRIC_ constants, here and below, log strings that begin with fingerprint_. The
     * recorded name keeps that prefix whatever biometric kind was used.
     */
    BIOMETRIC_SIGN_IN_INITIATED("fingerprint_sign_in_initiated"),

    BIOMETRIC_SIGN_IN_SIGNATURE_FALLBACK("biometric_sign_in_signature_fallback"),

    BIOMETRIC_SIGN_IN_COMPLETED("fingerprint_sign_in_completed"),

    BIOMETRIC_SIGN_IN_CANCELED("fingerprint_sign_in_canceled"),

    /**
     * Spaced, capitalised phrase rather than snake_case; the screen lock and registration error
     * events below follow the same style.
     */
    BIOMETRIC_SIGN_IN_FAILURE("Sign In via Fingerprint Error"),

    SCREEN_LOCK_SIGN_IN_INITIATED("screen_lock_sign_in_initiated"),

    SCREEN_LOCK_SIGN_IN_SIGNATURE_FALLBACK("screen_lock_sign_in_signature_fallback"),

    SCREEN_LOCK_SIGN_IN_COMPLETED("screen_lock_sign_in_completed"),

    SCREEN_LOCK_SIGN_IN_CANCELED("screen_lock_sign_in_canceled"),

    SCREEN_LOCK_SIGN_IN_FAILURE("Sign In via Screen Lock Error"),

    BIOMETRIC_CLASSIC_INITIATED("fingerprint_classic_initiated"),

    BIOMETRIC_CLASSIC_COMPLETED("fingerprint_classic_completed"),

    BIOMETRIC_CLASSIC_CANCELED("fingerprint_classic_canceled"),

    BIOMETRIC_CLASSIC_FAILURE("fingerprint_classic_failure"),

    BIOMETRIC_REGISTRATION_INITIATION("fingerprint_registration_initiation"),

    BIOMETRIC_REGISTRATION_ERROR("Fingerprint Registration Error"),

    BIOMETRIC_AUTH_SUGGESTION_EVALUATION("biometric_auth_suggestion_evaluation"),

    /**
     * The logged string leaves out the word registration that appears in the constant name, and
     * the screen lock counterpart does the same.
     */
    BIOMETRIC_REGISTRATION_COMPLETED("fingerprint_completed"),

    SCREEN_LOCK_REGISTRATION_COMPLETED("screen_lock_completed"),

    RETRIEVE_WEB_SESSION_HYDRATION_URL_ASYNC_COMPLETED("retrieve_web_session_hydration_url_async_completed"),

    WEB_SESSION_HYDRATION_ASYNC_COMPLETED("hydrate_web_session_async_completed"),

    HYDRATION_RETRIEVE_SESSION_ID_ASYNC_COMPLETED("hydration_retrieve_session_id_async_completed"),

    /**
     * Longest value here; the logged string spells out the full phrase instead of the constant's
     * abbreviated wording.
     */
    RETRY_BIOMETRIC_CLASSIC_ON_NETWORK_FAILURE_INITIATED("retrying_with_classic_biometric_auth_after_transient_network_failure"),

    /* SIGN UP */

    NAME_PHONE_CHANGED_AT_UPDATE("phone_number_changed_at_welcome_back"),

    UPDATE_USER_FAILURE("update_user_failure"),

    UPDATE_USER_SUCCESS("update_user_success"),

    SIGN_OUT("sign_out"),

    SIGN_UP_SUCCESS("sign_up_success"),

    /**
     * Spaced phrase, so it differs in form from the other sign-up values.
     */
    SIGN_UP_UPDATE_USER("Sign Up Update User"),

    SIGN_UP_FAILURE("sign_up_failure"),

    /* SIGN IN */

    SIGN_IN_SUCCESS("sign_in_success"),

    SIGN_IN_FAILURE("sign_in_failure"),

    SIGN_IN_VIA_WEB_SUCCESS("sign_in_via_web_success"),

    MFA_SIGN_IN_SUCCESS("mfa_sign_in_success"),

    MFA_SIGN_IN_FAILURE("mfa_sign_in_failure"),

    API_REQUEST("api_request"),

    /* App Entered Foreground */
    APP_ENTERED_FOREGROUND_COMPLETED("app_entered_foreground_completed"),

    /* App Entered Background */
    APP_ENTERED_BACKGROUND_COMPLETED("app_entered_background_completed"),

    /* Google Sign In */
    GOOGLE_SIGN_IN_SUCCESS("sign_in_with_google_success"),

    GOOGLE_SIGN_IN_FAILURE("sign_in_with_google_failure"),

    /* Intuit Workforce Sign In */
    INTUIT_WORKFORCE_SIGN_IN_SUCCESS("sign_in_with_intuit_workforce_success"),

    INTUIT_WORKFORCE_SIGN_IN_FAILURE("sign_in_with_intuit_workforce_failure"),

    /* Web To App SSO */
    WEB_TO_APP_SSO_SUCCESS("web_to_app_sso_success"),

    WEB_TO_APP_SSO_FAILURE("web_to_app_sso_failure"),

    /* Captcha */
    CAPTCHA_SUCCESS("captcha_success"),

    CAPTCHA_FAILURE("captcha_failure"),

    /* Remote Sign In */
    REMOTE_SIGN_IN_PAGE_LOAD("viewed"),

    /**
     * Remote sign-in events log short generic strings that do not mention remote sign-in.
     */
    REMOTE_SIGN_IN_REQUEST_EXPIRED("push_timeout"),

    SECURITY_CHALLENGE("security_challenge")
}
